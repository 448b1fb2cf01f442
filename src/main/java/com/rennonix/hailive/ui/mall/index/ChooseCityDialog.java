/*
 * Presents a bottom sheet of provinces, each with a flowing grid of city chips, and reports the
 * tapped city through OnCitySelectedListener before closing. Opening it with an empty list asks
 * for location permission. If permission is granted, it takes one location fix and then loads the
 * list with those coordinates. If permission is refused or no usable provider exists, it loads the
 * list at once with the stored coordinates. The first row also offers a button that repeats that
 * permission-and-locate path.
 */
package com.rennonix.hailive.ui.mall.index;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.Province;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.widget.dialog.LoadingDialog;

import java.util.List;

public class ChooseCityDialog extends Dialog {
    private Context context;
    private LoadingDialog loadingDialog;
    private RecyclerView recyclerView;
    private BaseQuickAdapter cityAdapter;

    /**
     * Both stay 0.0 until a location fix arrives, and loadCities sends whatever values they hold.
     */
    private double latitude, longitude;

    private TextView locationView;

    private OnCitySelectedListener listener;

    public ChooseCityDialog(@NonNull Context context) {
        super(context, R.style.simple_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_choose_city);

        Window window = getWindow();

        // Bottom gravity with full width and wrap-content height turns the window into a bottom
        // sheet that slides in with the given animation.
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        loadingDialog = new LoadingDialog(context);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        cityAdapter = new BaseQuickAdapter<Province, BaseViewHolder>(R.layout.item_city) {
            @Override
            protected void convert(BaseViewHolder holder, Province province) {
                // The location button lives in the first row only; its listener is attached each
                // time a view is bound at position 0.
                if (holder.getAdapterPosition() == 0) {
                    locationView = holder.getView(R.id.location_view);
                    locationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermission();
                        }
                    });
                }

                // Only position 0 shows the location button and every other row hides it, so a
                // recycled row that was once bound at position 0 loses the button again.
                holder.setGone(R.id.location_view, holder.getAdapterPosition() == 0 ? false : true);

                TextView textView = holder.getView(R.id.text);

                // 13 dp converted to pixels, used as both the width and the height of each icon.
                int dp = StringUtils.dp2px(context, 13);

                // The two named entries get an icon and plain text, and every other province gets
                // a leading dot. The drawable is set on every bind, and is null for ordinary rows,
                // so a recycled row drops an earlier icon.
                if (!StringUtils.isEmpty(province.getProvince())) {
                    Drawable iconDrawable = null;

                    if (province.getProvince().equals("我的位置")) {
                        iconDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_position);
                        iconDrawable.setBounds(0, 0, dp, dp);
                        holder.setText(R.id.text, province.getProvince());
                    }else if (province.getProvince().equals("全部地区")) {
                        iconDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_global);
                        iconDrawable.setBounds(0, 0, dp, dp);
                        holder.setText(R.id.text, province.getProvince());
                    }else {
                        holder.setText(R.id.text, "・" + province.getProvince());
                    }

                    textView.setCompoundDrawables(iconDrawable, null, null, null);
                }

                RecyclerView cityRecyclerView = holder.getView(R.id.sub_rv);

                // The nested layout manager and adapter are created once per row view and kept
                // when the row is recycled. Only the city list is replaced on each bind.
                if (cityRecyclerView.getLayoutManager() == null) {
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);

                    cityRecyclerView.setLayoutManager(flexboxLayoutManager);
                }

                if (cityRecyclerView.getAdapter() == null) {
                    cityRecyclerView.setAdapter(new BaseQuickAdapter<Province.City, BaseViewHolder>(R.layout.item_city_sub) {
                        @Override
                        protected void convert(BaseViewHolder holder, Province.City city) {
                            ((TextView) holder.itemView).setText(city.getName());

                            // The listener is reset on every bind, so it captures the city now
                            // shown. The dialog is dismissed whether or not a listener is set.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    if (listener != null) {
                                        listener.onCitySelected(city.getName(), city.getId());
                                    }

                                    dismiss();
                                }
                            });
                        }
                    });
                }

                ((BaseQuickAdapter)cityRecyclerView.getAdapter()).setNewData(province.getCity_data());
            }
        };

        recyclerView.setAdapter(cityAdapter);
        cityAdapter.setEmptyView(R.layout.list_no_data);
    }

    /**
     * Receives the combined permission result, which is true only when all the requested location
     * permissions were granted. A thrown exception is allowed by the RxJava consumer signature.
     */
    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);    //低精度
            criteria.setAltitudeRequired(false);        //不要求海拔
            criteria.setBearingRequired(false);            //不要求方位
            criteria.setCostAllowed(true);                //允许有花费
            criteria.setPowerRequirement(Criteria.POWER_LOW);    //低功耗

            // The list of enabled providers then decides: the network provider is used if it is
            // enabled, otherwise GPS. With neither, a toast asks the user to turn location on, and
            // the list loads without a fix.
            String provider = locationManager.getBestProvider(criteria, true);
            List<String> list = locationManager.getProviders(true);

            if (list.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if ((list.contains(LocationManager.GPS_PROVIDER))) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                Toast.makeText(context, "请打开你的gps定位服务", Toast.LENGTH_SHORT).show();
                loadCities();
                return;
            }


            loadingDialog.show();
            Toast.makeText(context, "定位中.....", Toast.LENGTH_SHORT).show();

            // One update is requested and delivered on the main looper, so the callback can
            // dismiss the loading dialog and start the request directly. Until that fix arrives,
            // the loading dialog stays up.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    longitude = location.getLongitude();   //得到经度
                    latitude = location.getLatitude();      //得到纬度

                    loadingDialog.dismiss();
                    loadCities();
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            }, context.getMainLooper());
        } else {
            // A refusal still loads the list, using the current coordinates.
            Toast.makeText(context, "请在设置中打开定位权限", Toast.LENGTH_LONG).show();
            loadCities();
        }
    }

    @SuppressLint({"CheckResult", "MissingPermission"})
    private void requestPermission() {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);

        rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> handlePermissionResult(granted));
    }

    public void loadCities() {
        // Longitude comes first in this call. The observer is given the loading dialog, and the
        // adapter's data is replaced only when the response reports success.
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().index_city_list(longitude, latitude),
                new CommonObserver<HttpResult>(loadingDialog) {
                    @Override
                    protected void onData(HttpResult data) {
                        if (data.isSuccess()) {
                            List<Province> provinceList = data.parseList(Province.class);

                            cityAdapter.setNewData(provinceList);
                        }
                    }
                });
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();

        // Locating and loading happen only while the list is empty, so reopening a dialog that
        // already has data reuses it without asking again.
        if (cityAdapter.getData() == null || cityAdapter.getData().size() < 1) {
            requestPermission();
        }
    }

    /**
     * cityId arrives as a string, the value from Province.City.getId().
     */
    public interface OnCitySelectedListener {
        public void onCitySelected(String cityName, String cityId);
    }
}
