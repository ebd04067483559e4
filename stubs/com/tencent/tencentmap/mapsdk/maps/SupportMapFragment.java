// Stand-in for the Tencent map SDK, a renderer that is not rebuilt here: a blank view, with camera, markers and listeners kept in memory.
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final TencentMap map = new TencentMap();

    public TencentMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * The map reports itself loaded once its view is attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.post(map::onLoaded);
    }
}
