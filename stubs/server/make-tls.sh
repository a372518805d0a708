#!/usr/bin/env bash
# Part of the replacement server for the app's backend and video platform, which can't be had here.
# Makes <out>/server.p12 (server key + self-signed cert for every host of hosts.txt), <out>/server.pem,
# <out>/truststore.p12 (that cert, for the client JVM) and <out>/hosts (jdk.net.hosts.file format).
# Usage: make-tls.sh <out-dir> [address the hosts map to, default 127.0.0.1]. Skips the work when
# the outputs are newer than hosts.txt.
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
out="${1:?usage: make-tls.sh <out-dir> [address]}"
address="${2:-127.0.0.1}"
list="$here/hosts.txt"
keytool="keytool"
if [[ -n "${JAVA_HOME:-}" && -x "$JAVA_HOME/bin/keytool" ]]; then keytool="$JAVA_HOME/bin/keytool"; fi
command -v "$keytool" >/dev/null || { echo "make-tls.sh: keytool (from the JDK) is required" >&2; exit 1; }

fresh=1
for f in server.p12 server.pem truststore.p12 hosts; do
  if [[ ! -s "$out/$f" || ! "$out/$f" -nt "$list" ]]; then fresh=0; fi
done
if ! grep -q "^$address " "$out/hosts" 2>/dev/null; then fresh=0; fi
if [[ $fresh == 1 ]]; then exit 0; fi

mapfile -t names < <(sed -e 's/#.*//' -e 's/[[:space:]]//g' "$list" | awk 'NF')
san=""
for n in "${names[@]}"; do san+="dns:$n,"; done
san+="ip:127.0.0.1"

mkdir -p "$out"
tmp="$(mktemp -d "$out/.tls.XXXXXX")"
trap 'rm -rf "$tmp"' EXIT
"$keytool" -genkeypair -alias replacement-server -keyalg RSA -keysize 2048 -validity 3650 \
  -storetype PKCS12 -keystore "$tmp/server.p12" -storepass changeit -keypass changeit \
  -dname "CN=replacement-server, O=Replacement Server" -ext "SAN=$san" >/dev/null 2>&1
"$keytool" -exportcert -rfc -alias replacement-server -keystore "$tmp/server.p12" \
  -storetype PKCS12 -storepass changeit -file "$tmp/server.pem" >/dev/null 2>&1
"$keytool" -importcert -noprompt -alias replacement-server -file "$tmp/server.pem" \
  -keystore "$tmp/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
echo "$address ${names[*]}" > "$tmp/hosts"
for f in server.p12 server.pem truststore.p12 hosts; do mv -f "$tmp/$f" "$out/$f"; done
echo "make-tls.sh: wrote $out/server.p12, server.pem, truststore.p12, hosts"
