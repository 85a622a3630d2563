/*
 * Shows the shayari of one category, whose index arrives in the launching intent along with an
 * image value handed on to the list adapter. onCreate opens the bundled database, then starts a
 * background task. That task shows a non-cancelable progress dialog, reads the category's items
 * and closes the database. It then binds the items to the list view. A banner ad loads alongside,
 * and the options menu opens store pages or a share chooser.
 */
package com.pelredex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import shayari.adapter.ShayariAdapter;
import shayari.database.DatabaseHelper;
import shayari.model.Shayari;

public class SubCatActivity extends AppCompatActivity {
    /**
     * Replaced by each loadItems call. This list is the one handed to the adapter.
     */
    ArrayList<Shayari> currentItems = new ArrayList<Shayari>();
    /**
     * Gains every loaded batch through addAll and is never cleared, so repeated loads would pile
     * up here.
     */
    ArrayList<Shayari> allItems = new ArrayList<Shayari>();
    ListView listView;
    ShayariAdapter adapter;
    DatabaseHelper database;
    ProgressDialog progressDialog;
    /**
     * Both come from the intent extras "pos" and "image" and are 0 when an extra is absent.
     */
    int position, image;

    /**
     * Must run before loadItems, since it assigns the database field. An IOException while
     * creating the database becomes an Error that ends the app. An SQLException from opening it is
     * rethrown unchanged.
     */
    private void createDatabase() {
        try {
            database = new DatabaseHelper(this);
            database.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            database.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    private void dismissProgress() {
        // The checks let this run when no dialog was ever made or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        progressDialog = null;
        // The constructor that takes a theme is used only from Honeycomb on. Older versions get
        // the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progressDialog = new ProgressDialog(SubCatActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        } else {
            progressDialog = new ProgressDialog(SubCatActivity.this);
        }
        progressDialog.setMessage("Loading..");
        // Not cancelable, so the user cannot close it before the list is ready.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Runs on the background thread from doInBackground, so it must not touch views.
     */
    public void loadItems() {
        currentItems = database.getShayariByCategory(position);
        allItems.addAll(currentItems);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listactivity);
        AdView mAdView = findViewById(R.id.adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        listView = findViewById(R.id.listpreparation);
        Intent intent = getIntent();
        position = intent.getIntExtra("pos", 0);
        image = intent.getIntExtra("image", 0);
        // The database has to be open before the task starts, because doInBackground reads it
        // right away.
        createDatabase();
        new LoadItemsTask().execute();
    }

    class LoadItemsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog is up before any background work
            // begins.
            showProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            loadItems();
            // The list is the database's only use here, so its connection is released once read.
            database.close();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgress();
            // onPostExecute runs on the UI thread after doInBackground returns, so currentItems is
            // fully loaded by the time the adapter gets it.
            adapter = new ShayariAdapter(SubCatActivity.this, currentItems, 0, 0, "english", 0, image);
            listView.setAdapter(adapter);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        Intent intent;
        // Each handled case starts an activity and still returns the superclass result, the same
        // as the default branch.
        switch (item.getItemId()) {
            case R.id.action_moreapp2:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.gkquiz"));
                startActivity(intent);
                return super.onOptionsItemSelected(item);
            case R.id.action_moreapp:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example.developer"));
                startActivity(intent);
                return super.onOptionsItemSelected(item);
            case R.id.action_rate:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelredex"));
                startActivity(intent);
                return super.onOptionsItemSelected(item);


            case R.id.action_share2:
                Intent sharing2 = new Intent(Intent.ACTION_SEND);
                sharing2.setType("text/plain");
                // Lets the share flow open as its own document entry in the recent-apps list.
                sharing2.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharing2.putExtra(Intent.EXTRA_SUBJECT, "Love Shayari");
                sharing2.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Hindi Love Shayari app \nIt is a best app for read and share shayari.\nYou should also try\n https://play.google.com/store/apps/details?id=com.pelredex");
                Intent chooser2 = Intent.createChooser(sharing2, "Share via");
                startActivity(chooser2);
                return super.onOptionsItemSelected(item);


            // Builds the same plain-text share intent as the action_share2 case.
            case R.id.action_share:
                Intent sharing = new Intent(Intent.ACTION_SEND);
                sharing.setType("text/plain");
                sharing.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharing.putExtra(Intent.EXTRA_SUBJECT, "Love Shayari");
                sharing.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Hindi Love Shayari app \nIt is a best app for read and share shayari.\nYou should also try\n https://play.google.com/store/apps/details?id=com.pelredex");
                Intent chooser = Intent.createChooser(sharing, "Share via");
                startActivity(chooser);
                return super.onOptionsItemSelected(item);


            default:
                return super.onOptionsItemSelected(item);

        }


    }
}
