/*
 * Shows one item at a time from a list of Shayari records passed in the launching Intent, with its
 * text, author, a one-based counter and a favorite star. The index field position marks the shown
 * item. The next and previous buttons, horizontal swipes and the page popup all change it, then
 * redraw the same views from that list entry. The emoji toggle sets a flag that each redraw, share
 * and copy reads. Favorite changes update both the in-memory entry and the database opened in
 * onCreate, which onDestroy closes.
 */
package com.pelredex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import shayari.database.DatabaseHelper;
import shayari.model.Shayari;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SmsDetail extends AppCompatActivity implements OnClickListener {

	/**
	 * coverLayout is the view that animates on each move; both layouts receive swipe gestures.
	 */
	RelativeLayout coverLayout,storyCoverLayout;

	ScrollView scrollView;

	ImageButton favButton;

	DatabaseHelper dbHelper;

	TextView storyText;
	TextView authorText;
	int textColor;

	ImageView exploreImage,previousButton,nextButton,middleButton,shareButton,copyButton;

	Typeface typeface;

	private Animation hideAnimation;
	private Animation showAnimation;

	PopupWindow popupWindow;

	TextView moreText;

	/**
	 * Zero-based index strings "0" to size-1, built in onCreate for the page popup. The counter is
	 * one-based, so entry "2" shows as "3/…".
	 */
	ArrayList<String> pageIndexes = new ArrayList<String>();

	/**
	 * Filled from the Intent in onCreate. Handlers index it with position, and every move checks
	 * the bounds first, which keeps position within 0..size-1.
	 */
	ArrayList<Shayari> shayaris;
	/**
	 * "1" marks a favorite; any other value shows the plain star.
	 */
	String favoriteState ;
	int position;

	/**
	 * Passed with the item id to every database favorite call.
	 */
	int tableIndex ;
	TextView counterText;

	View.OnTouchListener touchListener;
	/**
	 * Turns horizontal flings into next and previous moves with the same redraw steps as the
	 * buttons, but without scrolling back to the top.
	 */
	class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			try {
				// A drag that drifts more than 250 px vertically is not treated as a swipe,
				// whatever its horizontal travel.
				if (Math.abs(e1.getY()-e2.getY()) > 250)
					return false;

				// Swiping left shows the next item, swiping right the previous one
				if(e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200){


					// At the last item a left swipe does nothing; with 5 items, position stops at
					// 4.
					if (position<shayaris.size()-1) {
						position++;
						coverLayout.startAnimation(hideAnimation);

						counterText.setText(""+(position+1)+"/"+shayaris.size());
						if(emojiShown){
							storyText.setText(emojiDecoration+""+shayaris.get(position).getText().split("Read more")[0]+""+emojiDecoration);
						}else{
							storyText.setText(""+shayaris.get(position).getText().split("Read more")[0]);
						}
						authorText.setText(""+shayaris.get(position).getAuthor());
						favoriteState = shayaris.get(position).getFavorite();

						if (favoriteState.equals("1")) {
							favButton.setImageResource(R.drawable.star_pressed);
						}else{
							favButton.setImageResource(R.drawable.star);
						}
					}
				}
				else if(e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200){

					// At index 0 a right swipe does nothing.
					if (position>0) {
						position--;
						coverLayout.startAnimation(showAnimation);

						counterText.setText(""+(position+1)+"/"+shayaris.size());

						if(emojiShown){
							storyText.setText(emojiDecoration+""+shayaris.get(position).getText().split("Read more")[0]+""+emojiDecoration);
						}else{
							storyText.setText(""+shayaris.get(position).getText().split("Read more")[0]);
						}
						authorText.setText(""+shayaris.get(position).getAuthor());
						favoriteState = shayaris.get(position).getFavorite();
						if (favoriteState.equals("1")) {
							favButton.setImageResource(R.drawable.star_pressed);
						}else{
							favButton .setImageResource(R.drawable.star);
						}
					}
				}
			} catch (Exception e) {
			}

			return false;

		}
	}

	private GestureDetector gestureDetector;

	private void setupListeners() {
		gestureDetector = new GestureDetector(this, new SwipeListener());
		touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// Setting a click listener makes each layout clickable. It then claims the initial
		// touch-down, so the later move and up events still reach the touch listener and the fling
		// can be detected.
		storyCoverLayout.setOnClickListener(this);
		storyCoverLayout.setOnTouchListener(touchListener);
		
		coverLayout.setOnClickListener(this);
		coverLayout.setOnTouchListener(touchListener);
		
	}

	/**
	 * Must run before any favorite click and before onDestroy, since both use dbHelper. A failed
	 * database copy becomes an Error that ends the activity; an open failure is rethrown
	 * unchanged.
	 */
	private void initDatabase()  {
		try {
			dbHelper = new DatabaseHelper(this);
			dbHelper.createDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			dbHelper.openDatabase();
		} catch (SQLException e) {
			throw e;
		}
	}

	@SuppressLint("NewApi")
    public void copyToClipboard(String texttocopy) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(texttocopy);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                @SuppressWarnings("deprecation")
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copy", texttocopy);
                clipboard.setPrimaryClip(clip);

            }
        } catch (Exception e) {

         }

    }

	/**
	 * Toggled by the middle button and read by each redraw, share and copy, so the decoration
	 * stays on when moving to another item.
	 */
	boolean emojiShown = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storydetail);
		
		// Loaded from the app's assets and applied only to the story text.
		typeface = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");
	
		 moreText = findViewById(R.id.txtmoree);
		 authorText = findViewById(R.id.txtauthordetail);
		 
		 scrollView=findViewById(R.id.scroll_detmainn);
		 middleButton=findViewById(R.id.middlebutton);
		
		 AdView mAdView = findViewById(R.id.adViewnn);
	        AdRequest adRequest = new AdRequest.Builder()
	                 .build();
	        mAdView.loadAd(adRequest);
		 
		 previousButton=findViewById(R.id.button21_previous);
		 nextButton=findViewById(R.id.button31_next);
		 copyButton=findViewById(R.id.button2d_copy);
		 shareButton=findViewById(R.id.button32d_share);

		 
		 // Holds the saved "text" colour and "textsize"; a missing colour reads as 0.
		 SharedPreferences pref = getSharedPreferences("colors", MODE_PRIVATE);
		 // Opened here, before the listeners that use dbHelper are attached.
		 initDatabase();
			textColor = pref.getInt("text", 0);
		
	
		 counterText = findViewById(R.id.txt_counter);
		int textsize = pref.getInt("textsize", 16);
		// hideAnimation plays when moving forward, showAnimation when moving back.
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_sideon);

		showAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_sideoff);
		storyText = findViewById(R.id.txt_story_detail);
		ImageButton imgPrev = findViewById(R.id.imgbutto_prev);
		ImageButton imgNext = findViewById(R.id.imgbutt_next);
		ImageButton imgShare = findViewById(R.id.imgbtn_st_share);
		ImageButton imgCopy = findViewById(R.id.imgbtn_st_copy);
		favButton = findViewById(R.id.imgbtn_st_fav);

		exploreImage=findViewById(R.id.imgexploresss);
		
		coverLayout = findViewById(R.id.sms_main_cover);
		
		storyCoverLayout = findViewById(R.id.storymain_coversss);

		setupListeners();
		
		// popupWindow is built further down in onCreate; this listener only runs on a later tap,
		// by which time it exists.
		moreText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				 if (popupWindow.isShowing()) {
                     popupWindow.dismiss();
                 } else {
                     popupWindow.showAsDropDown(moreText);
                 }
			}
		});

		Intent intent = getIntent();

	
		 // "pos" is the starting index into the list stored under "sentitynew"; "positiontable"
		 // selects the table for favorite calls.
		 position = intent.getExtras().getInt("pos");
		 tableIndex = intent.getExtras().getInt("positiontable");

		 shayaris = intent.getParcelableArrayListExtra("sentitynew");
		// Starting at index 0 of 5 items shows "1/5".
		counterText.setText((position+1)+"/"+shayaris.size());

		
		favoriteState = shayaris.get(position).getFavorite();
		if (favoriteState.equals("1")) {
			favButton.setImageResource(R.drawable.star_pressed);
		}else{
			favButton .setImageResource(R.drawable.star);
		}
		for (int i = 0; i < shayaris.size(); i++) {
			Log.d("valll "+i,"AA "+shayaris.get(i).getTitle());
		}
		
		// A colour of 0, the value when nothing is saved, leaves the layout's text colour in
		// place.
		if(textColor!=0){
			storyText.setTextColor(textColor);
			
		}

		storyText.setTypeface(typeface);
		
		for (int i = 0; i < shayaris.size(); i++) {
			pageIndexes.add(i+"");
		}

		// The "More" popup lists pageIndexes. Choosing one steps back onto that item the way the
		// previous button does, so counter, text, author and star follow.
		ListView pageList = new ListView(this);
		pageList.setBackgroundColor(Color.WHITE);
		pageList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pageIndexes));
		pageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Picking entry "2" sets position to 3, and the previous click then moves it to 2.
				// Because index + 1 is always at least 1, the bounds check in the previous handler
				// always passes.
				position = index + 1;
				previousButton.performClick();
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(pageList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		
		// Text is cut at the first "Read more"; text without it is shown whole. The first item
		// shows no decoration because emojiShown starts false.
		storyText.setText(""+shayaris.get(position).getText().split("Read more")[0]);
		authorText.setText(""+shayaris.get(position).getAuthor());
		
		middleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag and redraws the current item with or without the
				// decoration around it.
				if(emojiShown){
					emojiShown = false;
					storyText.setText(""+shayaris.get(position).getText().split("Read more")[0]);
				}else{
					emojiShown = true;
					storyText.setText(""+emojiDecoration+""+shayaris.get(position).getText().split("Read more")[0]+""+emojiDecoration);
				}
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				intent.putExtra(Intent.EXTRA_SUBJECT, "");

				// The shared text matches what is on screen, except that with decoration a space
				// separates the text from the trailing decoration.
				if(!emojiShown){
					String sharingtext = "" + shayaris.get(position).getText().split("Read more")[0];
					intent.putExtra(Intent.EXTRA_TEXT, sharingtext);
				}else{
					String sharingtext = emojiDecoration+""+shayaris.get(position).getText().split("Read more")[0]+" "+emojiDecoration;
					intent.putExtra(Intent.EXTRA_TEXT, sharingtext);
				}

				startActivity(Intent.createChooser(intent, "Share via"));
			}
		});

		copyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(emojiShown){
					copyToClipboard(emojiDecoration+""+shayaris.get(position).getText().split("Read more")[0]+""+emojiDecoration);
				}else{
					copyToClipboard(""+shayaris.get(position).getText().split("Read more")[0]);
				}
				// Shown after every copy attempt, whether or not the clipboard call succeeded.
				Toast.makeText(getApplicationContext(), "Copy", Toast.LENGTH_LONG).show();
			}
		});
		
	
		previousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike swipes, both buttons also scroll back to the top so the new item starts
				// at its beginning.
				if (position>0) {
					
						position--;
						coverLayout.startAnimation(showAnimation);
				
				counterText.setText(""+(position+1)+"/"+shayaris.size());
				if(emojiShown){
					storyText.setText(emojiDecoration+""+shayaris.get(position).getText().split("Read more")[0]+""+emojiDecoration);
				}else{
					storyText.setText(""+shayaris.get(position).getText().split("Read more")[0]);
				}
				authorText.setText(""+shayaris.get(position).getAuthor());
				favoriteState = shayaris.get(position).getFavorite();
				if (favoriteState.equals("1")) {
					favButton.setImageResource(R.drawable.star_pressed);
				}else{
					favButton.setImageResource(R.drawable.star);
				}
				scrollView.fullScroll(View.FOCUS_UP);
				}
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// Same redraw as the previous button, only moving forward with the other
				// animation.
				if (position<shayaris.size()-1) {
						position++;
						coverLayout.startAnimation(hideAnimation);
			
				counterText.setText(""+(position+1)+"/"+shayaris.size());
				if(emojiShown){
					storyText.setText(emojiDecoration+""+shayaris.get(position).getText().split("Read more")[0]+""+emojiDecoration);
				}else{
					storyText.setText(""+shayaris.get(position).getText().split("Read more")[0]);
				}
				authorText.setText(""+shayaris.get(position).getAuthor());
				
				favoriteState = shayaris.get(position).getFavorite();
				if (favoriteState.equals("1")) {
					favButton.setImageResource(R.drawable.star_pressed);
				}else{
					favButton.setImageResource(R.drawable.star);
				}
				
				scrollView.fullScroll(View.FOCUS_UP);

				}
			}
		});

		exploreImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		favButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the flag from the list entry, so the toggle follows the stored value.
				// The list entry, the database row and the star image are then set to the opposite
				// state.
				favoriteState =shayaris.get(position).getFavorite();

				if (favoriteState.equals("1")) {
					
					shayaris.get(position).setFavorite("0");
					
					favButton.setImageResource(R.drawable.star);
					dbHelper.removeFavorite(shayaris.get(position).getId(),tableIndex);
				} else {
					
					shayaris.get(position).setFavorite("1");
					dbHelper.addFavorite(shayaris.get(position).getId(),tableIndex);
					favButton.setImageResource(R.drawable.star_pressed);
				}

			}
		});
		

	}

	@Override
	protected void onDestroy() {
		// Closes the helper opened by initDatabase during onCreate.
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Intent intent;
		// Both share entries send the same promotional text through a chooser, while the other
		// entries open store pages with ACTION_VIEW. Every case then returns the superclass
		// result.
		switch (item.getItemId()) {
		case R.id.action_share:


			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Love Shayari");
			String sharingtext = "Hi I have downloaded Hindi Love Shayari app \nIt is a best app for read and share shayari.\nYou should also try\n https://play.google.com/store/apps/details?id=com.pelredex";
			intent.putExtra(Intent.EXTRA_TEXT, sharingtext);
			startActivity(Intent.createChooser(intent, "Share via"));
			break;

			
		case R.id.action_moreapp:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper"));
			startActivity(intent);
			break;
		case R.id.action_moreapp2:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.gkquiz"));
			startActivity(intent);
			break;
	
			
		case R.id.action_rate:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelredex"));
			startActivity(intent);
			break;
			
		case R.id.action_share2:


			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Love Shayari");
			String sharingtext2 = "Hi I have downloaded Hindi Love Shayari app \nIt is a best app for read and share shayari.\nYou should also try\n https://play.google.com/store/apps/details?id=com.pelredex";
			intent.putExtra(Intent.EXTRA_TEXT, sharingtext2);
			startActivity(Intent.createChooser(intent, "Share via"));
			break;
		
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Placed before and after the item text whenever emojiShown is true.
	 */
	String emojiDecoration = "😍❤️💕🌳🌺🌻🌹🏵️🌿💐🍁💏";
}
