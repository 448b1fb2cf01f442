/*
 * Bottom-anchored dialog for picking a province, city and district from a region tree read from a
 * JSON asset. A three-slot tab row keeps the current pick for each level, and one list swaps
 * between three adapters, one per level. selectItem stores a pick in its slot, replaces the later
 * slots and fills the next level's adapter with the pick's children. Picking a district reports
 * the three ids and names to the listener and closes the dialog. showWithSelection loads the
 * regions once and replays a code triple through the same selection path.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.CityInfo;
import com.rennonix.hailive.util.AssetReader;
import com.rennonix.hailive.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressDialog extends Dialog {

    private Context context;
    private RecyclerView tabList, cityList;
    /**
     * Top-level regions; empty until the first show, and loading is retried on every show while it
     * stays empty.
     */
    private List<CityInfo> regions = new ArrayList<>();
    private BaseQuickAdapter<CityInfo, BaseViewHolder> cityAdapter;
    private BaseQuickAdapter<CityInfo, BaseViewHolder> provinceAdapter;
    private BaseQuickAdapter<CityInfo, BaseViewHolder> districtAdapter;
    private BaseQuickAdapter<CityInfo, BaseViewHolder> tabAdapter;
    /**
     * Shared by the list across all three adapters, so the tabs' scroll calls act on whichever
     * level is shown.
     */
    private LinearLayoutManager cityLayoutManager;
    private OnAddressSelectedListener listener;
    private int selectedTab;//默认选中“省”

    public AddressDialog(@NonNull Context context) {
        super(context, R.style.PickImageDialogTheme);
        this.context = context;
        initViews();
    }

    /**
     * 选中某项
     * @param tabIndex tab项索引
     * @param index 列表项索引
     * @param item 选中的值
     */
    private void selectItem(int tabIndex, int index, CityInfo item) {
        // The index is stored on the item, and each level's list highlights the row whose adapter
        // position equals the position held in its tab slot.
        item.setPosition(index);
        if(tabIndex == 0) {
            selectedTab = 1;
            tabAdapter.getData().set(0, item);
            // Choosing a province swaps the later slots for fresh placeholders of the same 0 and
            // -1 kinds used at start, dropping any earlier city or district.
            tabAdapter.getData().set(1, new CityInfo(0));
            tabAdapter.getData().set(2, new CityInfo(-1));
            tabAdapter.notifyDataSetChanged();
            cityList.setAdapter(cityAdapter);
            cityAdapter.setNewData(item.getChildren());
        } else if(tabIndex == 1) {
            selectedTab = 2;
            tabAdapter.getData().set(1, item);
            tabAdapter.getData().set(2, new CityInfo(0));
            tabAdapter.notifyDataSetChanged();
            cityList.setAdapter(districtAdapter);
            districtAdapter.setNewData(item.getChildren());
        } else if(tabIndex == 2) {
            // The district is the last level, so the tab stays on 2 and only the district list is
            // rebound to move its highlight.
            selectedTab = 2;
            tabAdapter.getData().set(2, item);
            tabAdapter.notifyDataSetChanged();
            districtAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        setContentView(R.layout.dialog_select_address);
        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog to the bottom edge at full width and content height.
        window.setGravity(Gravity.BOTTOM);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 选择的省、市、区
        tabList = findViewById(R.id.tab_list);
        tabList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.dialog_choose_city_tab_item) {
            @Override
            protected void convert(BaseViewHolder helper, CityInfo item) {
                // Slots whose id is negative are collapsed out of the tab row.
                helper.itemView.setVisibility(item.getId() < 0 ? View.GONE : View.VISIBLE);
                final TextView textView = helper.getView(R.id.textView);
                // The tab at selectedTab is drawn bold on the bg_white_10 drawable; the others are
                // reset to plain white, since holders are reused.
                if(helper.getAdapterPosition() == selectedTab) {
                    textView.setBackgroundResource(R.drawable.bg_white_10);
                    textView.getPaint().setFakeBoldText(true);
                } else {
                    textView.setBackgroundColor(Color.WHITE);
                    textView.getPaint().setFakeBoldText(false);
                }
                switch (helper.getAdapterPosition()) {
                    case 0:
                        // An empty name marks a placeholder slot, so the level's default label is
                        // shown.
                        textView.setText(StringUtils.isEmpty(item.getName()) ? "省" : item.getName());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a tab only changes which level's list is shown; slots
                                // and list data stay as they are.
                                selectedTab = 0;
                                notifyDataSetChanged();
                                cityList.setAdapter(provinceAdapter);
                                // Scrolls to the row two before the stored selection, e.g. row 1
                                // when the slot holds position 3.
                                cityLayoutManager.scrollToPosition(item.getPosition() - 2);
                            }
                        });
                        break;
                    case 1:
                        textView.setText(StringUtils.isEmpty(item.getName()) ? "城市" : item.getName());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedTab = 1;
                                notifyDataSetChanged();
                                cityList.setAdapter(cityAdapter);
                                cityLayoutManager.scrollToPosition(item.getPosition() - 2);
                            }
                        });
                        break;
                    case 2:
                        textView.setText(StringUtils.isEmpty(item.getName()) ? "区" : item.getName());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedTab = 2;
                                notifyDataSetChanged();
                                cityList.setAdapter(districtAdapter);
                                cityLayoutManager.scrollToPosition(item.getPosition() - 2);
                            }
                        });
                        break;
                }
            }
        };
        tabList.setAdapter(tabAdapter);
        // The tab row always holds exactly three slots, which selectItem overwrites by index 0 to
        // 2.
        List<CityInfo> initList = new ArrayList<>();
        initList.add(new CityInfo(0));
        initList.add(new CityInfo(-1));
        initList.add(new CityInfo(-1));
        tabAdapter.setNewData(initList);
        // 城市列表
        cityList = findViewById(R.id.city_list);
        cityLayoutManager = new LinearLayoutManager(context);
        cityList.setLayoutManager(cityLayoutManager);
        // 省列表
        this.provinceAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.dialog_choose_city_city_item) {
            @Override
            protected void convert(BaseViewHolder helper, final CityInfo item) {
                TextView textView = helper.getView(R.id.textView);
                textView.setText(item.getName());
                // Bold in the highlight colour when this row's position matches the one stored in
                // slot 0; the other rows are reset.
                if(helper.getAdapterPosition() == tabAdapter.getData().get(0).getPosition()) {
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(0xFF0A71E7);
                } else {
                    textView.setTextColor(0xFF464646);
                    textView.getPaint().setFakeBoldText(false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current adapter position at click time rather than
                        // one captured when the row was bound.
                        selectItem(0, helper.getAdapterPosition(), item);
                    }
                });
            }
        };
        // 城市列表
        this.cityAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.dialog_choose_city_city_item) {
            @Override
            protected void convert(BaseViewHolder helper, final CityInfo item) {
                TextView textView = helper.getView(R.id.textView);
                textView.setText(item.getName());
                if(helper.getAdapterPosition() == tabAdapter.getData().get(1).getPosition()) {
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(0xFF0A71E7);
                } else {
                    textView.setTextColor(0xFF464646);
                    textView.getPaint().setFakeBoldText(false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(1, helper.getAdapterPosition(), item);
                    }
                });
            }
        };
        // 区县列表adapter
        this.districtAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.dialog_choose_city_city_item) {
            @Override
            protected void convert(BaseViewHolder helper, final CityInfo item) {
                TextView textView = helper.getView(R.id.textView);
                textView.setText(item.getName());
                if(helper.getAdapterPosition() == tabAdapter.getData().get(2).getPosition()) {
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(0xFF0A71E7);
                } else {
                    textView.setTextColor(0xFF464646);
                    textView.getPaint().setFakeBoldText(false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectItem runs first, so slot 2 already holds this district when the
                        // names and ids are read.
                        selectItem(2, helper.getAdapterPosition(), item);
                        try {
                            String[] addrs = new String[] {
                                    tabAdapter.getData().get(0).getName(),
                                    tabAdapter.getData().get(1).getName(),
                                    tabAdapter.getData().get(2).getName()
                            };
                            int[] addrCodes = new int[] {
                                    tabAdapter.getData().get(0).getId(),
                                    tabAdapter.getData().get(1).getId(),
                                    tabAdapter.getData().get(2).getId()
                            };
                            if(null != listener) {
                                listener.onAddressSelected(addrCodes, addrs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes whether or not the listener ran or an exception was caught.
                        dismiss();
                    }
                });
            }
        };
    }

    //读取地址数据
    private void loadRegions() {
        // Reads and parses the address.json asset on each call; a failed parse leaves regions
        // empty.
        this.regions = parseRegions(new AssetReader().readAssetText(context, "address.json"));
    }

    /**
     * Replays the codes level by level: a matching province fills the city adapter through
     * selectItem before the city code is searched there, and likewise for districts. A code of 0
     * or below skips its level, and an id not found leaves that level unselected.
     */
    private void restoreSelection(int[] addressCodes) {
        cityList.setAdapter(provinceAdapter);
        provinceAdapter.setNewData(regions);
        if(addressCodes[0] > 0) {
            for (int i = 0; i < provinceAdapter.getData().size(); i++) {
                if (provinceAdapter.getData().get(i).getId() == addressCodes[0]) {
                    selectItem(0, i, provinceAdapter.getData().get(i));
                    break;
                }
            }
        }
        if(addressCodes[1] > 0) {
            for (int i = 0; i < cityAdapter.getData().size(); i++) {
                if (cityAdapter.getData().get(i).getId() == addressCodes[1]) {
                    selectItem(1, i, cityAdapter.getData().get(i));
                    break;
                }
            }
        }
        if(addressCodes[2] > 0) {
            for (int i = 0; i < districtAdapter.getData().size(); i++) {
                if (districtAdapter.getData().get(i).getId() == addressCodes[2]) {
                    selectItem(2, i, districtAdapter.getData().get(i));
                    break;
                }
            }
        }
    }

    /**
     * Expects a JSON array of objects and maps each one with Gson to a CityInfo. Any exception
     * ends the loop, and the elements parsed so far are returned, so bad input yields an empty or
     * partial list.
     */
    public ArrayList<CityInfo> parseRegions(String json) {
        ArrayList<CityInfo> regionList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.optJSONObject(i);
                CityInfo ci = gson.fromJson(itemObj.toString(), CityInfo.class);
                regionList.add(ci);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionList;
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A code above 99999 is split by zeroing trailing digits: 460105 gives 460000, 460100 and
     * 460105. Smaller codes keep the default triple, which selects only the first level.
     */
    public void showForCode(int addressCode) {
        int[] addressCodes = new int[] {460000, 0, 0};
        if(addressCode > 99999) {
            addressCodes[0] = addressCode / 10000 * 10000;
            addressCodes[1] = addressCode / 100 * 100;
            addressCodes[2] = addressCode;
        }
        showWithSelection(addressCodes);
    }

    public void showWithSelection(int[] addressCodes) {
        // The dialog is shown before its lists are filled, and a null or wrong-length array falls
        // back to the default triple.
        super.show();
        if(null == addressCodes || addressCodes.length != 3) {
            addressCodes = new int[] {460000, 0, 0};
        }
        if(null == regions || regions.size() < 1) {
            loadRegions();
        }
        restoreSelection(addressCodes);
    }

    /**
     * codes and selected both run province, city, district, taken from the tab slots' ids and
     * names.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(int[] codes, String[] selected);
    }
}
