// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

/** Small HTML pages at the paths the app's web views and external links name. */
final class WebPages {
    private WebPages() { }

    static void register(Router r, State s) {
        r.add("GET", "/Users/password_reset_request", (q, g) -> Res.html("パスワード再設定 (password reset)",
                "<form method=\"post\"><p>登録したメールアドレス: <input name=\"email\" type=\"email\"></p>"
                        + "<p><button type=\"submit\">送信</button></p></form>"));
        r.add("POST", "/Users/password_reset_request", (q, g) -> {
            State.User u = s.userByLogin(q.p("email"));
            if (u != null) ReplacementServer.log("password reset requested for " + q.p("email") + " (user " + u.id + ")");
            return Res.html("パスワード再設定 (password reset)", "<p>" + Res.esc(q.p("email"))
                    + " 宛てに再設定の案内を送りました (if the account exists, a reset mail was sent).</p>");
        });
        r.add("GET", "/webview/member", (q, g) -> {
            State.Token t = s.tokenRecord(q.p("token"));
            State.User u = t == null || t.revoked ? null : s.userById(t.userId);
            if (u == null) return Res.redirect("smailee://status=401"); // the app logs out on this URL
            return Res.html("会員ページ (member page)", "<p>会員番号 " + u.id + " / "
                    + Res.esc(u.email.isEmpty() ? u.phoneno : u.email) + "</p>"
                    + "<p>お問い合わせ: <a href=\"tel:0120000000\">0120-000-000</a></p>");
        });
        r.add("GET", "/agreement", (q, g) -> Res.html("利用規約 (terms of use)",
                "<p>本アプリの利用規約です。ご同意のうえご利用ください。</p>"));
        r.add("GET", "/privacy", (q, g) -> Res.html("プライバシーポリシー (privacy policy)",
                "<p>取得した情報は本サービスの提供のためにのみ利用します。</p>"));
        r.add("GET", "/patient-site", (q, g) -> Res.html("患者さま向け情報 (patient site)", "<p>-</p>"));
        r.add("GET", "/info-site", (q, g) -> Res.html("お知らせ (information)", "<p>-</p>"));
        r.add("GET", "/faq/entry/page-169", (q, g) -> Res.html("認証コードが届かない場合 (code not received)",
                "<p>迷惑メールの設定をご確認のうえ、もう一度登録してください。</p>"));
    }
}
