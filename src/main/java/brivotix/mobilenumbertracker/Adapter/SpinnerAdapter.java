/*
 * Supplies spinner rows that show a country name and code from SpinnerModel items. The closed
 * spinner and each dropdown entry both go through getCustomView, so they look alike. It inflates a
 * fresh customspiner row on every call and fills the row's two text views from the item at that
 * position.
 */
package brivotix.mobilenumbertracker.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brivotix.mobilenumbertracker.Modal.SpinnerModel;
import brivotix.mobilenumbertracker.R;

public class SpinnerAdapter extends ArrayAdapter<SpinnerModel> {

    Context context;
    public SpinnerModel spinnerValue = null;
    LayoutInflater inflater;
    ArrayList data;

    Resources res;

    @SuppressLint("WrongConstant")
    public SpinnerAdapter(Activity activitySpinner, int textViewResourceId, ArrayList<SpinnerModel> objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        inflater = (LayoutInflater) activitySpinner
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Holds the same list given to the superclass, so getCustomView reads the items the
        // adapter counts.
        data = objects;
        res = resLocal;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row.
        View row = inflater.inflate(R.layout.customspiner, parent, false);

        // The public spinnerValue is overwritten on each call, so it ends up holding the last item
        // drawn.
        spinnerValue = (SpinnerModel) data.get(position);

        TextView tv_name = row.findViewById(R.id.tv_country_name_spinner);
        TextView sub_tv_name = row.findViewById(R.id.tv_country_code_spinner);

        sub_tv_name.setText(spinnerValue.getCountryCode());
        tv_name.setText(spinnerValue.getCountryName());

        return row;
    }
}
