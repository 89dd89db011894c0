/*
 * Feeds search suggestions fetched from a web service into an autocomplete text field. The
 * Filter's performFiltering runs the request synchronously on the filter's worker thread through
 * WebServices.getSearchSuggestion. publishResults then puts the returned list into data on the UI
 * thread and notifies the view. getCount, getItem and getView read only data, so it is the single
 * source of rows, and each row shows a suggestion's title.
 */
package com.velvorix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.Models.search.SearchSuggestion;
import com.velvorix.R;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AutoCompleteAdapter extends ArrayAdapter<SearchSuggestion> implements Filterable {

    private final String server = "http://dev.shop.example/api/Discount/GetDiscountSearchSuggestion?searchTerm=";
    /**
     * Rows on display; publishResults replaces the whole list on each query, and it starts empty
     * so getCount is 0 before any search.
     */
    private ArrayList<SearchSuggestion> data;
    private LayoutInflater inflater = null;
    Call<ResponseWrapper<List<ProductModel>>> wrapperCall;


    public AutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.data = new ArrayList<SearchSuggestion>();
        // The inflater is fetched once from the constructor's context and reused by every getView
        // call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Overridden so the count comes from data and not from ArrayAdapter's own internal list.
     */
    public int getCount() {
        return data.size();

    }

    /**
     * Throws IndexOutOfBoundsException for any position at or beyond data.size().
     */
    public SearchSuggestion getItem(int position) {
        return data.get(position);

    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder;
        // A row view is inflated only when none is recycled; the Holder kept as its tag means
        // findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rowview_autocomplete, null);
            holder = new Holder();
            holder.tv = convertView.findViewById(R.id.txt);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);

        } else {

            holder = (Holder) convertView.getTag();
        }

        holder.tv.setText(getItem(position).getTitle());

        return convertView;
    }

    public class Holder {
        TextView tv;
        ImageView img;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The worker's list replaces data here, on the UI thread; a null result or a failed
                // request leaves no suggestions.
                data = results != null && results.values != null ? (ArrayList<SearchSuggestion>) results.values : new ArrayList<SearchSuggestion>();
                // A non-empty result refreshes the rows; zero results invalidate the list so no
                // stale suggestions stay visible.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A null constraint returns null, and publishResults turns that into an empty
                // list.
                if (constraint == null)
                    return null;

                // execute() below blocks, which is allowed because performFiltering runs off the
                // UI thread; a new WebServices instance is made for every query.
                Call<ResponseWrapper<List<SearchSuggestion>>> suggestionCall = new WebServices(getContext()).getSearchSuggestion(constraint.toString());

                FilterResults filterResults = new FilterResults();
                // Retrieve the autocomplete results.
                try {

                    Response<ResponseWrapper<List<SearchSuggestion>>> responseList = suggestionCall.execute();
                    List<SearchSuggestion> products = new ArrayList<>();
                    // An error status has no body: no suggestions.
                    if (responseList.body() != null)
                        products = responseList.body().getResult();

                    // publishResults hands the list to data on the UI thread. It assumes the
                    // deserialized result is an ArrayList; another List type throws
                    // ClassCastException there.
                    filterResults.values = products;
                    filterResults.count = products.size();


                } catch (IOException e) {
                    // On a network failure filterResults keeps its defaults, null values and count
                    // 0, so publishResults clears the suggestions.
                    e.printStackTrace();
                }

                if (wrapperCall != null)
                    wrapperCall.cancel();

                return filterResults;

            }
        };
        return filter;
    }
}
