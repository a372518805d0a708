/*
 * Reconciles the server's list of upload key pairs with the video models and key mappings saved in
 * CustomSharedPreferences, and returns the models that still match. The method first prunes the
 * saved state. For each server key, it scans the saved mappings and keeps a mapping only when both
 * keys match and the identifier key starts with FileUtils.getAppUserId(). It then overwrites both
 * preferences with what was kept. The result is the kept models, sorted by WBVideoComparator and
 * with nulls dropped. An empty server list wipes both saved preferences instead.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;

public class WBProgressResponse extends WBBaseResponse {

    @SerializedName("uploadkeys")
    private ArrayList<WBProgressUpKeyModel> uploadkeys;

    /**
     * Description : get progress movie model
     */
    public ArrayList<WBVideoModel> getProgressMovieModelsAndSaveModels() {
        List<WBVideoModel> listFormat = new ArrayList<>();
        if (getUploadkeys().size() > 0) {
            List<WBProgressUpKeyModel> listServerUpKeys = getUploadkeys();
            Map<String, WBVideoModel> mapModels = CustomSharedPreferences.getVideoModelPreferences(Constant.MY_VALUE_KEYPATH);
            List<HashMap<String, String>> listMappingUpKeys = CustomSharedPreferences.getHashMapListPreferences(Constant.MY_UPLOAD_KEYPATH);
            Collections.reverse(listMappingUpKeys);
            Map<String, WBVideoModel> mapNewUploadingModels = new HashMap<>();
            List<HashMap<String, String>> listNewMappingKeys = new ArrayList<>();
            for (WBProgressUpKeyModel modelPr : listServerUpKeys) {
                for (int i = 0; i < listMappingUpKeys.size(); i++) {
                    HashMap<String, String> pairs = listMappingUpKeys.get(i);
                    // A repeated server pair is kept only once, because the contains check
                    // compares the maps by content. A second server entry with the same identifier
                    // key just overwrites the map entry.
                    if (modelPr.getUpkey().equals(pairs.get("upkey")) && modelPr.getIdentifierkey().equals(pairs.get("identifierkey"))
                            && modelPr.getIdentifierkey().startsWith(FileUtils.getAppUserId()) && !listNewMappingKeys.contains(pairs)) {
                        // The value is null when no saved model exists for this identifier key;
                        // such nulls are skipped when the result is copied below.
                        mapNewUploadingModels.put(modelPr.getIdentifierkey(), mapModels.get(modelPr.getIdentifierkey()));
                        listNewMappingKeys.add(pairs);
                    }
                }
            }
            Collections.reverse(listNewMappingKeys);
            // Overwriting, rather than merging, discards every saved model and mapping that the
            // server no longer reports.
            CustomSharedPreferences.setPreferences(Constant.MY_VALUE_KEYPATH, mapNewUploadingModels);
            CustomSharedPreferences.setPreferences(Constant.MY_UPLOAD_KEYPATH, listNewMappingKeys);
            //sort list before adding
            WBVideoComparator comparator = new WBVideoComparator();
            Collection<WBVideoModel> c = mapNewUploadingModels.values();
            if (c != null) {
                // The map's values are copied into a list so they can be sorted in place without
                // touching the map.
                final List<WBVideoModel> list = (List) (c instanceof List ? c : new ArrayList(c));
                Collections.sort(list, comparator);
                listFormat = list;
            }
            // copy the non-null models into a new list
            ArrayList<WBVideoModel> listVideoModels = new ArrayList<>(listFormat.size());
            for (WBVideoModel wbVideoModel : listFormat) {
                if (wbVideoModel == null) {
                    continue;
                }
                listVideoModels.add(wbVideoModel);
            }
            return listVideoModels;
        } else {
            if (getUploadkeys().size() < 1) {
                // Reached only when the server reports no keys: both stores are reset to empty and
                // an empty list is returned.
                CustomSharedPreferences.setPreferences(Constant.MY_VALUE_KEYPATH, new HashMap<String, WBVideoModel>());
                CustomSharedPreferences.setPreferences(Constant.MY_UPLOAD_KEYPATH, new ArrayList<HashMap<String, String>>());
            }
        }
        return new ArrayList<>();
    }

    public ArrayList<WBProgressUpKeyModel> getUploadkeys() {
        return uploadkeys;
    }
}
