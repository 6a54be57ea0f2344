/*
 * Lets the user type words, sends them to a remote image search through Retrofit when the button
 * is pressed, lists the returned image URLs, and opens the Wallpaper screen for a tapped URL.
 * onCreate must run first, because it builds the adapter and service that every callback uses.
 * Results arrive asynchronously in success or failure.
 */
package com.daldatix.wallpaper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.daldatix.wallpaper.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Search extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        Callback<RigResultContainer> {

    /**
     * Holds the URL strings shown in the list, in row order, so onItemClick can read a tapped
     * row's URL back by position.
     */
    private ArrayAdapter<String> _adapter;
    private RigImageService _service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        _adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView lv = findViewById(R.id.lv_results);
        lv.setAdapter(_adapter);
        lv.setOnItemClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        // Retrofit builds an implementation of the RigImageService interface whose calls go to
        // SERVER_NAME.
        _service = new RestAdapter.Builder().setEndpoint(RigImageService.SERVER_NAME).build().create(RigImageService.class);
    }

    @Override
    public void onClick(View v) {
        // Always asks for page 1 with the raw typed text; passing this makes the reply come back
        // through success or failure.
        _service.search(((EditText) findViewById(R.id.et_words)).getText().toString(), 1, this);
    }

    @Override
    public void success(RigResultContainer container, Response response) {
        // Clearing first replaces the previous search's rows, and a null result leaves the list
        // empty.
        _adapter.clear();
        if (container.result() != null) {
            for (RigResultContainer.Item item : container.result()) {
                _adapter.add(item.url());
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // The list keeps whatever it showed before the failed search.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(Wallpaper.createIntent(this, _adapter.getItem(position)));
    }
}
