/*
 * Lists medical staff rows in a RecyclerView. Binding fills the holder's text views with the staff
 * code, family and given names, and facility, then gives the model and its position to the holder,
 * which uses the activity and click callback it received when created.
 */
package jp.welvovan.smailee.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBMedicalStaffConnectActivity;
import jp.welvovan.smailee.holders.WBMedicalStaffViewHolder;
import jp.welvovan.smailee.interfaces.ClickMedicalStaffCallback;
import jp.welvovan.smailee.response_models.WBMedicalStaffModel;

public class WBMedicalStaffAdapter extends RecyclerView.Adapter<WBMedicalStaffViewHolder> {

    private List<WBMedicalStaffModel> list;
    private ClickMedicalStaffCallback mCallBack;
    private WBMedicalStaffConnectActivity mActivity;

    public WBMedicalStaffAdapter(List<WBMedicalStaffModel> data, WBMedicalStaffConnectActivity activity, ClickMedicalStaffCallback callback) {
        // Held by reference, so the list must not change size without the adapter being notified.
        this.list = data;
        mCallBack = callback;
        mActivity = activity;
    }

    @Override
    public WBMedicalStaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_medical_staff_list_row, parent, false);
        return new WBMedicalStaffViewHolder(contactView, mActivity, mCallBack);
    }

    @Override
    public void onBindViewHolder(WBMedicalStaffViewHolder holder, int position) {
        // The text is the "ID" label with a full-width colon, followed by the staff code.
        holder.medicalStaffIdView.setText("ID：" + list.get(position).staff_code);
        // Shows the family name, then one space, then the given name.
        holder.medicalStaffNameView.setText(list.get(position).name_family + " " + list.get(position).name_given);
        holder.medicalStaffFactoryView.setText(list.get(position).facility_name);
        // Gives the holder the model and its position, which it uses with the click callback it
        // got when created.
        holder.setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Converts 83 dp to pixels using the screen density, dropping any fraction. For example, a
     * density of 2.0 gives 166 pixels and 1.5 gives 124.
     */
    public int getCardHeight() {
        return (int) (83 * mActivity.getResources().getDisplayMetrics().density);
    }
}
