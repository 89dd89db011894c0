// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocompleteFragment (Google Play
// services Places): a text box; on the IME action or Enter the text is looked up with the platform
// Geocoder off the main thread, and the first match goes to the listener on the main thread.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {
    private EditText editText;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editText = new EditText(inflater.getContext());
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) search(v.getText().toString());
            return true;
        });
        return editText;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    private void search(final String text) {
        final Context context = getActivity().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<Address> found = new Geocoder(context).getFromLocationName(text, 1);
                // A lookup with no match is dropped and a failed lookup is only logged, so the
                // listener's onError is never called. Play services Places reports such errors
                // through onError.
                if (found == null || found.isEmpty()) return;
                final LatLng latLng = new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
                main.post(() -> {
                    if (listener != null) listener.onPlaceSelected(() -> latLng);
                });
            } catch (IOException e) {
                Log.e("PlaceAutocomplete", "lookup failed", e);
            }
        }).start();
    }
}
