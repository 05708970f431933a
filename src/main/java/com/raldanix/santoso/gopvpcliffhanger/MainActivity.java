/*
 * Shows the children of the Firebase Realtime Database node "Pokedex" in a four-column grid and
 * lets the user build decks stored under this device's node in "Devices". onCreate binds views,
 * builds references, installs listeners, watches "Settings" and registers the device, which sets
 * UserRef and DeckRef. onStart then attaches valueEventListener to query and valueEventListener2
 * to DeckRef, and onStop detaches both. Each sort, search, category or deck change removes the
 * listener from the old reference, reassigns it and adds the listener again, so each listener
 * feeds its grid from one reference at a time. Adapter callbacks add to or delete from the current
 * deck, or open detail dialogs.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both adapters this activity builds call back into it: PokedexAdapter fills the full grid and
 * Pokedex2Adapter fills the deck grid, and both are handed this activity as their listener.
 */
public class MainActivity extends AppCompatActivity implements PokedexAdapter.PokedexListener,Pokedex2Adapter.PokedexListener {

    /**
     * Grid of every entry that passes the category filter. valueEventListener gives it a new
     * four-column layout manager and adapter on each update.
     */
    RecyclerView ListPokemon;
    /**
     * Grid of the current deck's entries. valueEventListener2 gives it a three-column layout
     * manager and adapter on each update.
     */
    RecyclerView ListSelected;
    LinearLayout linearForum;
    EditText searchET;
    LinearLayout linearRC1;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager2;
    private LinearLayoutManager linearLayoutManager3;
    private LinearLayoutManager linearLayoutManager4;
    AdView iklan1;
    /**
     * The "Pokedex" node. query, the category and search orderings, and the detail reads in onInfo
     * are all derived from it.
     */
    private DatabaseReference PokemonRef;
    private DatabaseReference PokemonSearch;
    private DatabaseReference SettingsRef;
    /**
     * The node "Devices/<deviceID>", assigned in getAndSaveToken. The forum button reads it, and
     * every deck reference is a child of it.
     */
    private DatabaseReference UserRef;
    private DatabaseReference DeviceRef;
    /**
     * One of the children Deck1 to Deck5 under UserRef. valueEventListener2 is attached to
     * whichever of them this field currently points at, and entries are pushed to and removed from
     * it.
     */
    private  DatabaseReference DeckRef;
    /**
     * This field and the five references below it are reassigned each time a detail dialog opens.
     * They are read only inside that dialog's callbacks.
     */
    DatabaseReference PokemonTypeRef;
    DatabaseReference PokemonFastmoveRef;
    DatabaseReference PokemonChargemoveRef;
    DatabaseReference AttackInfo;
    DatabaseReference PokemonVulRef;
    DatabaseReference PokemonResRef;
    private ImageView btnInfoMain;
    private ImageView btnForum;
    /**
     * These four lists are replaced with empty ones each time a detail dialog opens. The
     * single-value reads started by that dialog then append to them.
     */
    List<ChargeMove> chargeMoveList;
    List<FastMove> fastMoveList;
    List<VulRes> vulnerableList;
    List<VulRes> resistantList;
    /**
     * Entries from the latest query snapshot that pass the category filter. It is a new list on
     * each update.
     */
    List<Pokedex> listPoke;
    /**
     * Entries of the current deck in snapshot order. valueEventListener2 rebuilds it, and
     * onDeleteData removes from it by position.
     */
    List<Pokedex> listPokeSel;
    /**
     * Names of the entries in the current deck. onAddData uses it to refuse adding a name that is
     * already present.
     */
    List<String> listName;
    List<PokemonType> pokemonTypeList;
    private Button btndeck1;
    private Button btndeck2;
    private Button btndeck3;
    private Button btndeck4;
    private Button btndeck5;
    Button byTier;
    Button byName;
    private TextView selectedDeck;
    TextView totalInfo;
    private Spinner spinCategory;
    /**
     * The instance id from FirebaseInstanceId. It is the key of this device's node under
     * "Devices".
     */
    String deviceID;
    /**
     * Sum of the positive tierPoint values in the current deck, shown as "Total Point N/17".
     */
    int totalPoint = 0;
    /**
     * versionCode comes from the installed package. versionServer comes from the "version" setting
     * and stays 0 until one is read, and sendInfoToUser does nothing while it is 0.
     */
    int versionCode = 0;
    int versionServer = 0;
    String versionID = "0.0";
    /**
     * Holds the text "true" or "false" read from or written to the device node, and is passed to
     * ForumActivity as an extra.
     */
    String isdisabled;
    Settings settingsData = new Settings();
    /**
     * The query the main grid listens to. Only one query carries valueEventListener at a time,
     * because every change removes it from the old query first.
     */
    Query query;
    /**
     * Child key that the grid is ordered by. The start value "sinisterCup" matches the start
     * category "Sinister Cup".
     */
    String sortPart="sinisterCup";
    TextView titleInfo;
    /**
     * Display title of the selected deck. With the space removed it is the child key, so "Deck 3"
     * becomes "Deck3".
     */
    private String selectDeckTitle = "Deck 1";
    /**
     * listCat and listCatDB are parallel lists: the label at index i in listCat uses the ordering
     * key at index i in listCatDB.
     */
    List<String> listCat = new ArrayList<>();
    List<String> listCatDB = new ArrayList<>();
    /**
     * Category label that valueEventListener filters on. It is also passed to both adapters.
     */
    String selectedCat = "Sinister Cup";
    String[] paramDeck = {"DECK 1","Deck 1"};
    /**
     * The deck button currently shown as selected, or null before the first call to selectButton.
     */
    private Button activeButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. The views must be bound before the listeners are installed, and
        // getAndSaveToken must set DeckRef before onStart attaches valueEventListener2 to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager4 = new LinearLayoutManager(this);
        listPoke = new ArrayList<>();
        listPokeSel = new ArrayList<>();
        PackageInfo pinfo = null;
        // Reads the installed package's versionName and versionCode, which are used for the device
        // status writes and the update check.
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        listName = new ArrayList<>();

        // sendInfoToUser compares versionCode with versionServer. versionID holds the display
        // name written to the device node.
        versionID = pinfo.versionName;
        versionCode = pinfo.versionCode;

        totalInfo = findViewById(R.id.totalInfo);
        // The "Pokedex", "Settings" and "Devices" references are built from the database root.
        // getRef on a reference returns that same reference.
        PokemonRef = FirebaseDatabase.getInstance().getReference().child("Pokedex").getRef();
        SettingsRef = FirebaseDatabase.getInstance().getReference().child("Settings").getRef();
        DeviceRef = FirebaseDatabase.getInstance().getReference().child("Devices").getRef();
        // A second reference to the same "Pokedex" node, built by path instead of through child.
        PokemonSearch = FirebaseDatabase.getInstance().getReference("Pokedex");
        // The node "AttackInfo2", which the info dialog lists.
        AttackInfo = FirebaseDatabase.getInstance().getReference().child("AttackInfo2").getRef();
        // Binds every view field. SetClickable, fillCatCB and closeVirtualKeyboard all use those
        // fields.
        getObject();
        SetClickable();
        fillCatCB();
        // Sets the first ordering for the grid. Nothing listens to it until onStart attaches
        // valueEventListener.
        query = PokemonRef.orderByChild(sortPart);
        // Keeps a listener on "Settings" for the life of the activity, so ads, forum visibility
        // and the update prompt follow the settings as they change.
        getSettingUpdate();
        // Registers this device and sets deviceID, UserRef and DeckRef. onResume, onStop and the
        // deck buttons all depend on those fields.
        getAndSaveToken();
        // Hides the soft keyboard that could otherwise open on the search box.
        closeVirtualKeyboard();
    }

    public void closeVirtualKeyboard() {
        // Uses btndeck1's window token, so getObject must already have bound btndeck1.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btndeck1.getWindowToken(), 0);
    }

    /**
     * Builds the category spinner. Selecting an entry sets both the filter label and the ordering
     * key for the grid.
     */
    private void fillCatCB() {
        listCat.add("Timeless Cup");
        listCat.add("Ferocious Cup");
        listCat.add("Sinister Cup");
        listCat.add("Cliffhanger");
        listCat.add("Pokedex");
        listCat.add("Name");
        // The ordering key at each index matches the label at the same index above. For example,
        // "Cliffhanger" at index 3 orders by "tierPoint", and "Name" at index 5 orders by
        // "namePoke".
        listCatDB.add("otherC2");
        listCatDB.add("otherC1");
        listCatDB.add("sinisterCup");
        listCatDB.add("tierPoint");
        listCatDB.add("numberPoke");
        listCatDB.add("namePoke");
        final SpinCategoryAdapter adapter = new SpinCategoryAdapter(this, listCat);
        spinCategory.setAdapter(adapter);
        // Replaces the spinner's view id with 0.
        spinCategory.setId(0);

        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: index 3 sets selectedCat to "Cliffhanger" and sortPart to "tierPoint",
                // so the grid is reloaded in tierPoint order and only totalInfo stays visible.
                selectedCat = listCat.get(i);
                sortPart = listCatDB.get(i);
                // The listener is removed before query is replaced. Without that, the old query
                // would keep refilling the grid with the old order. Any active search ordering is
                // also replaced by the category ordering here.
                query.removeEventListener(valueEventListener);
                query = PokemonRef.orderByChild(sortPart);
                query.addValueEventListener(valueEventListener);
                // Turns the deck title into its child key, for example "Deck 2" into "Deck2".
                String deckKey = selectDeckTitle.replace(" ","");

                // The deck listener is attached again even though the deck is unchanged. That
                // makes valueEventListener2 rebuild Pokedex2Adapter with the new selectedCat.
                DeckRef.removeEventListener(valueEventListener2);
                DeckRef = UserRef.child(deckKey).getRef();
                DeckRef.addValueEventListener(valueEventListener2);

                // Both headers are hidden first, and then each index turns on one of them. Indexes
                // 0 to 2 and 4 show the category name, index 3 shows the point total, and index 5
                // leaves both hidden.
                titleInfo.setVisibility(View.GONE);
                totalInfo.setVisibility(View.GONE);
                if (i == 0) {
                    titleInfo.setText(selectedCat);
                    titleInfo.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    titleInfo.setText(selectedCat);
                    titleInfo.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    titleInfo.setText(selectedCat);
                    titleInfo.setVisibility(View.VISIBLE);
                } else if(i == 3){
                    totalInfo.setVisibility(View.VISIBLE);
                } else if(i == 4){
                    titleInfo.setText(selectedCat);
                    titleInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Looks up every view the screen uses.
     */
    private void getObject() {
        ListPokemon = findViewById(R.id.recyclerview_id);
        ListSelected = findViewById(R.id.ListSelected);
        searchET = findViewById(R.id.searchET);
        linearRC1 = findViewById(R.id.LinearRC1);
        byTier = findViewById(R.id.byTier);
        byName = findViewById(R.id.byName);
        iklan1 = findViewById(R.id.iklan1);
        btndeck1 = findViewById(R.id.btndeck1);
        btndeck2 = findViewById(R.id.btndeck2);
        btndeck3 = findViewById(R.id.btndeck3);
        btndeck4 = findViewById(R.id.btndeck4);
        btndeck5 = findViewById(R.id.btndeck5);
        selectedDeck = findViewById(R.id.selectedDeck);
        spinCategory = findViewById(R.id.spinCategory);
        titleInfo=findViewById(R.id.titleInfo);
        btnInfoMain=findViewById(R.id.btnInfoMain);
        btnForum=findViewById(R.id.btnForum);
        linearForum = findViewById(R.id.linearForum);
        // Deck 1 is marked as selected at start, which matches the starting selectDeckTitle "Deck
        // 1" and the starting DeckRef child "Deck1".
        selectButton(btndeck1);
    }

    /**
     * Builds FrameLayout parameters whose bottom margin is the value returned by
     * getSoftButtonsBarSizePort.
     */
    private void setMarginMain(){
        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getSoftButtonsBarSizePort(this));
    }

    /**
     * Returns half of the height difference between the full display and the usable display.
     * Example: a real height of 1920 and a usable height of 1794 differ by 126, so the method
     * returns 63. Below API level 17, where getRealMetrics does not exist, it returns 0.
     */
    public static int getSoftButtonsBarSizePort(Activity activity) {
        if(Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            // This call overwrites the same metrics object, so the usable height must be copied
            // out before it.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return (realHeight - usableHeight)/2;
            else
                return 0;
        } else {
            return 0;
        }
    }

    /**
     * Sets linearRC1 to 35 percent of the screen height less 100 pixels. Example: 1920 becomes
     * 1820, and 1820 × 0.35 = 637. The cast drops any fraction.
     */
    private void SetLayoutFit(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        height-=100;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearRC1.getLayoutParams();
        lp.height = (int)(height *0.35);
        linearRC1.setLayoutParams(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart attaches these again.
        query.removeEventListener(valueEventListener);
        DeckRef.removeEventListener(valueEventListener2);
        // updateChildren merges only status and app_version into the device node, so the nickname,
        // isdisabled and deck children are kept.
        Map newPost = new HashMap();
        newPost.put("status","offline");
        newPost.put("app_version",versionID);
        DeviceRef.child(deviceID).updateChildren(newPost);
    }

    @Override
    protected void onDestroy() {
        // Writes the same offline status as onStop when the activity is destroyed.
        super.onDestroy();
        Map newPost = new HashMap();
        newPost.put("status","offline");
        newPost.put("app_version",versionID);
        DeviceRef.child(deviceID).updateChildren(newPost);
    }

    @Override
    protected void onResume() {
        // Marks the device online each time the activity comes to the foreground. deviceID is
        // already set by onCreate.
        super.onResume();
        Map newPost = new HashMap();
        newPost.put("status","online");
        newPost.put("app_version",versionID);
        DeviceRef.child(deviceID).updateChildren(newPost);
    }

    /**
     * Stores the device token, status and version under "Devices/<id>", then points UserRef at
     * that node and DeckRef at its Deck1 child.
     */
    private void getAndSaveToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The instance id is the key of this device's node. The same id is later passed to
        // ForumActivity as "deviceid".
        deviceID = FirebaseInstanceId.getInstance().getId();
        Map newPost = new HashMap();
        newPost.put("device_token",token);
        newPost.put("status","online");
        newPost.put("app_version",versionID);
        DeviceRef.child(deviceID).updateChildren(newPost);
        UserRef = DeviceRef.child(deviceID).getRef();
        // The starting deck is Deck1, which matches the button that getObject marks as selected.
        DeckRef = UserRef.child("Deck1").getRef();

    }

    /**
     * Each child of "Settings" holds a nameSet and a valueSet. The loop matches each name and
     * stores its value in settingsData. The listener stays attached, so every change to "Settings"
     * repeats the whole pass.
     */
    private void getSettingUpdate(){
        SettingsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    for(DataSnapshot settingSnap : dataSnapshot.getChildren()) {
                        // Both values are read as text. Only the "version" value is converted to a
                        // number.
                        String name = settingSnap.child("nameSet").getValue().toString();
                        String val = settingSnap.child("valueSet").getValue().toString();
                        if(name.equals("version")){
                            settingsData.setVersion(val);
                            try{
                                // Example: "12" gives 12. Text that is not a number gives 1, which
                                // the update check treats as a set version.
                                versionServer = Integer.parseInt(settingsData.getVersion());
                            }catch(Exception e){
                                versionServer = 1;
                            }
                        }
                        if(name.equals("update_link")){
                            settingsData.setUpdate_link(val);
                        }
                        if(name.equals("update_info")){
                            settingsData.setUpdate_info(val);
                        }
                        if(name.equals("ads")){
                            settingsData.setAds_enable(val);
                            // Ads are loaded only when the value is exactly "true". Each snapshot
                            // that still says "true" loads another ad request.
                            if(settingsData.getAds_enable().equals("true")){
                                LoadAds();
                            }
                        }
                        if(name.equals("forum_enable")){
                            settingsData.setForum_enable(val);
                            // The forum section is shown only when the value is exactly "true",
                            // and hidden for any other value.
                            if(settingsData.getForum_enable().equals("true")){
                                linearForum.setVisibility(View.VISIBLE);
                            }else{
                                linearForum.setVisibility(View.GONE);
                            }
                        }
                        if(name.equals("Administrator")){
                            // The names "Administrator" and "Moderator 1" to "Moderator 5" fill
                            // slots 0 to 5 in settingsData.
                            settingsData.setAdmin(0,name,val);
                        }
                        if(name.equals("Moderator 1")){
                            settingsData.setAdmin(1,name,val);
                        }
                        if(name.equals("Moderator 2")){
                            settingsData.setAdmin(2,name,val);
                        }
                        if(name.equals("Moderator 3")){
                            settingsData.setAdmin(3,name,val);
                        }
                        if(name.equals("Moderator 4")){
                            settingsData.setAdmin(4,name,val);
                        }
                        if(name.equals("Moderator 5")){
                            settingsData.setAdmin(5,name,val);
                        }
                    }
                    // Runs once after every child has been read, so update_info is already stored
                    // whatever order the settings children arrive in.
                    sendInfoToUser();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing. The dialog cannot be cancelled, so only
        // Yes, which finishes the activity, or No closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder
                .setMessage("Do you want to exit the App?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Builds a default request and loads it into the banner iklan1.
     */
    private void LoadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        iklan1.loadAd(adRequest);
    }

    /**
     * Example: a server version of 12 and an installed versionCode of 10 show a dialog titled
     * "Application update 12" that includes the update_info text. If versionServer is 0, no prompt
     * appears.
     */
    private void sendInfoToUser() {

        if(versionServer>0) {
            if (versionServer>versionCode) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Application update " + String.valueOf(versionServer));
                builder
                        .setMessage("A new update has been release on playstore" + " \n" + settingsData.getUpdate_info() + " \n" + "Update the application?")
                        .setIcon(R.drawable.updateicon)
                        .setPositiveButton("Update",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        goToPlayStore();
                                    }
                                })
                        .setNegativeButton("Later",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Opens the update link with an ACTION_VIEW intent. A link of five characters or fewer counts
     * as missing and only shows a toast.
     */
    private void goToPlayStore() {
        String link = settingsData.getUpdate_link();
        if (link.length()>5) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(link));
                startActivity(i);
            } catch (Exception ex) {
                Toast.makeText(this, "Cannot open URL. Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No update link available. Please contact your admin", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps exactly one deck button selected by clearing the previous button's selected state
     * before setting the new one.
     */
    private void selectButton(Button button) {
        if (this.activeButton != null) {
            this.activeButton.setSelected(false);
            this.activeButton = null;
        }

        this.activeButton = button;
        button.setSelected(true);
    }


    /**
     * Installs the forum, info, search, sort and deck button listeners. These listeners read
     * UserRef, DeckRef and query only when they fire, so those fields can still be unset when this
     * runs.
     */
    private void SetClickable(){

        btnForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the device node once per tap. If the node does not exist, the tap does
                // nothing.
                UserRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if(dataSnapshot.exists()) {
                            // With a stored nickname the forum opens at once. Without one, a
                            // dialog asks for a nickname first.
                            if (dataSnapshot.hasChild("nickname")) {
                                String nickname = dataSnapshot.child("nickname").getValue().toString();
                                // A missing isdisabled flag is written as "false" and used as
                                // "false" right away. The forum opens without waiting for that
                                // write, and the toast appears when the write finishes, whether or
                                // not it succeeded.
                                if(dataSnapshot.hasChild("isdisabled")){
                                    isdisabled=dataSnapshot.child("isdisabled").getValue().toString();
                                }else{
                                    Map newPost = new HashMap();
                                    newPost.put("isdisabled", "false");
                                    isdisabled="false";
                                    UserRef.updateChildren(newPost).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                                Toast.makeText(MainActivity.this, "Update disabled", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // ForumActivity receives the nickname, this device's id and the
                                // disabled flag as intent extras.
                                Intent intent = new Intent(MainActivity.this,ForumActivity.class);
                                intent.putExtra("nickname", nickname);
                                intent.putExtra("deviceid", deviceID);
                                intent.putExtra("isdisabled",isdisabled);
                                startActivity(intent);
                            } else {
                                final Dialog mydialog = new Dialog(MainActivity.this);
                                mydialog.setContentView(R.layout.nickname_layout);
                                Button btnCnt = mydialog.findViewById(R.id.btnContinue);
                                Button btnCnl = mydialog.findViewById(R.id.btnCancel);
                                final EditText editNick = mydialog.findViewById(R.id.nicknameET);
                                btnCnt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A nickname is accepted when it is 1 to 14 characters
                                        // long. Example: "Ash" passes, while a blank field or a
                                        // 15-character name shows the toast.
                                        if (!editNick.getText().toString().equals("") && editNick.getText().toString().length() < 15) {
                                            Map newPost = new HashMap();
                                            newPost.put("nickname", editNick.getText().toString());
                                            newPost.put("isdisabled", "false");
                                            // The nickname and the "false" flag are written
                                            // together. The forum opens only after the write
                                            // succeeds, and on failure the dialog stays open and
                                            // an error toast is shown.
                                            UserRef.updateChildren(newPost).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        Toast.makeText(MainActivity.this, "Success", Toast.LENGTH_SHORT).show();
                                                        mydialog.dismiss();
                                                        Intent intent = new Intent(MainActivity.this, ForumActivity.class);
                                                        // The nickname is read from the field again when the
                                                        // write completes. It is the same text that was
                                                        // written unless it was edited in the meantime.
                                                        intent.putExtra("nickname", editNick.getText().toString());
                                                        intent.putExtra("deviceid", deviceID);
                                                        intent.putExtra("isdisabled", "false");
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(MainActivity.this, "Error: " + task.getException(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        } else {
                                            Toast.makeText(MainActivity.this, "You must enter nickname or maximum length 15 character!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                btnCnl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mydialog.dismiss();
                                    }
                                });
                                // Full width, content height, transparent window background and
                                // centred, so the dialog layout draws its own frame.
                                mydialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                mydialog.setCancelable(true);
                                mydialog.setCanceledOnTouchOutside(true);
                                mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                mydialog.getWindow().setGravity(Gravity.CENTER);
                                mydialog.show();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        });

        btnInfoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lists the AttackInfo2 children while the dialog is open; closing it removes the
                // listener.
                final Dialog mydialog = new Dialog(MainActivity.this);
                mydialog.setContentView(R.layout.info_def_vul);
                TextView titlex;
                ImageView img1;
                ImageView detim;
                Button btnCls = mydialog.findViewById(R.id.btnClose);
                img1 = mydialog.findViewById(R.id.img1);
                detim = mydialog.findViewById(R.id.detailIW);

                titlex=mydialog.findViewById(R.id.titlex);


                final List<Attack> listAttack = new ArrayList<>();

                final RecyclerView listInfo = mydialog.findViewById(R.id.listInfo);

                final ValueEventListener chartListener = AttackInfo.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Clearing the list means each update replaces the rows instead of adding
                        // to them.
                        listAttack.clear();
                        if(dataSnapshot.exists()){
                            for(DataSnapshot attackRef : dataSnapshot.getChildren()) {
                                // Each child is mapped to an Attack and keeps its database key.
                                Attack attack = attackRef.getValue(Attack.class);
                                attack.setKey(attackRef.getKey());
                                listAttack.add(attack);
                            }
                            if (listAttack != null && listAttack.size() > 0) {
                                AttackAdapter a = new AttackAdapter(MainActivity.this, listAttack);
                                listInfo.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                                listInfo.setAdapter(a);
                            }
                        }
                        // An empty or missing node clears the list by removing its adapter.
                        if(listAttack==null || listAttack.size()==0) {
                            listInfo.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listInfo.setAdapter(null);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                btnCls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mydialog.dismiss();
                    }
                });
                // The listener is removed whenever the dialog is dismissed, whether by the close
                // button, back or a touch outside. This stops updates to a closed dialog.
                mydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        AttackInfo.removeEventListener(chartListener);
                    }
                });
                mydialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mydialog.setCancelable(true);
                mydialog.setCanceledOnTouchOutside(true);
                mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mydialog.getWindow().setGravity(Gravity.CENTER);
                mydialog.show();
            }
        });

        // Non-empty text runs a name prefix query, and empty text restores the current sortPart
        // order. The previous query's listener is removed first, so only the newest query fills
        // the grid. Any exception here is swallowed.
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int j, int m) {
            }
            @Override
            public void onTextChanged(CharSequence cs, int i, int j, int m) {
                // Each keystroke replaces the query. The results still pass through
                // valueEventListener's category filter, so only entries that match both the prefix
                // and selectedCat are shown.
                try{
                    query.removeEventListener(valueEventListener);
                    String flname = searchET.getText().toString();
                    if(flname.equals("")==false) {
                        // Range matches compare text case by case, so the first letter is raised
                        // to upper case. Example: "pika" becomes "Pika" and matches names that
                        // start with "Pika".
                        String firstLetter = flname.substring(0, 1).toUpperCase();
                        flname = firstLetter + flname.substring(1);
                        // prefix search on the capitalized name
                        query = PokemonRef.orderByChild("namePoke").startAt(flname).endAt(flname + "\uf8ff");
                    }else{
                        query = PokemonRef.orderByChild(sortPart);
                    }
                    query.addValueEventListener(valueEventListener);
                }catch(Exception e){}

            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Changes only the ordering key. selectedCat stays as it was, so the category filter and
        // the reversal in valueEventListener still follow the spinner.
        byTier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPart = "tierPoint";
                query.removeEventListener(valueEventListener);
                query = PokemonRef.orderByChild(sortPart);
                query.addValueEventListener(valueEventListener);
            }
        });
        // Orders by name and keeps the current category filter.
        byName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPart = "namePoke";
                query.removeEventListener(valueEventListener);
                query = PokemonRef.orderByChild(sortPart);
                query.addValueEventListener(valueEventListener);
            }
        });

        // Each deck button resets the local deck state, moves valueEventListener2 to its own child
        // key, and marks itself as selected. The listener then fires with that deck's contents and
        // refills the deck grid and the total.
        btndeck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDeckParameter("Deck 1");
                DeckRef.removeEventListener(valueEventListener2);
                DeckRef = UserRef.child("Deck1").getRef();
                DeckRef.addValueEventListener(valueEventListener2);
                selectButton(btndeck1);
            }
        });
        // Same steps for Deck2.
        btndeck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDeckParameter("Deck 2");
                DeckRef.removeEventListener(valueEventListener2);
                DeckRef = UserRef.child("Deck2").getRef();
                DeckRef.addValueEventListener(valueEventListener2);
                selectButton(btndeck2);
            }
        });
        // Same steps for Deck3.
        btndeck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDeckParameter("Deck 3");
                DeckRef.removeEventListener(valueEventListener2);
                DeckRef = UserRef.child("Deck3").getRef();
                DeckRef.addValueEventListener(valueEventListener2);
                selectButton(btndeck3);
            }
        });
        // Same steps for Deck4.
        btndeck4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDeckParameter("Deck 4");
                DeckRef.removeEventListener(valueEventListener2);
                DeckRef = UserRef.child("Deck4").getRef();
                DeckRef.addValueEventListener(valueEventListener2);
                selectButton(btndeck4);
            }
        });
        // Same steps for Deck5.
        btndeck5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDeckParameter("Deck 5");
                DeckRef.removeEventListener(valueEventListener2);
                DeckRef = UserRef.child("Deck5").getRef();
                DeckRef.addValueEventListener(valueEventListener2);
                selectButton(btndeck5);
            }
        });

    }

    /**
     * Replaces every line break with a space. Example: "a\nb" becomes "a b".
     */
    private String NormalizeUser(String un){
        return un.replace('\n',' ');
    }

    /**
     * Clears the point total and the name and entry lists, so nothing from the previous deck
     * counts until valueEventListener2 refills them.
     */
    private void setDeckParameter(String deck){
        selectDeckTitle = deck;
        selectedDeck.setText(selectDeckTitle);
        totalPoint = 0;
        listName = new ArrayList<>();
        listPokeSel = new ArrayList<>();
    }


    /**
     * Rebuilds the main grid from the whole snapshot of query on every change. Children arrive in
     * the query's order, and each nested node is turned into a typed list on its entry.
     */
    private ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            if(dataSnapshot.exists()){
                // A new list is built on each update, so the previous adapter's list is never
                // changed while it is still shown.
                listPoke = new ArrayList<>();
                double cupScore=0;
                for(DataSnapshot pokeVal : dataSnapshot.getChildren()){
                    Pokedex poke = pokeVal.getValue(Pokedex.class);
                    // The child key is stored on the entry. onInfo uses it to read the entry's
                    // nested nodes again.
                    poke.setKey(pokeVal.getKey());
                    // Each nested node (FastMove, ChargeMove, Type, Vulnerable, Resistant) becomes
                    // a list of objects that keep their own keys. A missing node leaves that list
                    // unset on the entry.
                    if(pokeVal.hasChild("FastMove")){
                        DataSnapshot dsFastMove = pokeVal.child("FastMove");
                        List<FastMove> fmList = new ArrayList<>();
                        for(DataSnapshot fmVal : dsFastMove.getChildren()){
                            FastMove fm = fmVal.getValue(FastMove.class);
                            fm.setKey(fmVal.getKey());
                            fmList.add(fm);
                        }
                        poke.setListFastMove(fmList);
                    }
                    if(pokeVal.hasChild("ChargeMove")){
                        DataSnapshot dsChargeMove = pokeVal.child("ChargeMove");
                        List<ChargeMove> cmList = new ArrayList<>();
                        for(DataSnapshot cmVal : dsChargeMove.getChildren()){
                            ChargeMove cm = cmVal.getValue(ChargeMove.class);
                            cm.setKey(cmVal.getKey());
                            cmList.add(cm);
                        }
                        poke.setListChargeMove(cmList);
                    }
                    if(pokeVal.hasChild("Type")){
                        DataSnapshot dsType = pokeVal.child("Type");
                        List<PokemonType> pokList = new ArrayList<>();
                        for(DataSnapshot pokTypeVal : dsType.getChildren()){
                            PokemonType pokType = pokTypeVal.getValue(PokemonType.class);
                            pokType.setKey(pokTypeVal.getKey());
                            pokList.add(pokType);
                        }
                        poke.setListPokeType(pokList);
                    }
                    if(pokeVal.hasChild("Vulnerable")){
                        DataSnapshot dsVul = pokeVal.child("Vulnerable");
                        List<VulRes> vlList = new ArrayList<>();
                        for(DataSnapshot vlTypeVal : dsVul.getChildren()){
                            VulRes vulTypeVal = vlTypeVal.getValue(VulRes.class);
                            vulTypeVal.setKey(vlTypeVal.getKey());
                            vlList.add(vulTypeVal);
                        }
                        poke.setListVulnerable(vlList);
                    }
                    if(pokeVal.hasChild("Resistant")){
                        DataSnapshot dsRes = pokeVal.child("Resistant");
                        List<VulRes> rsList = new ArrayList<>();
                        for(DataSnapshot rsTypeVal : dsRes.getChildren()){
                            VulRes resTypeVal = rsTypeVal.getValue(VulRes.class);
                            resTypeVal.setKey(rsTypeVal.getKey());
                            rsList.add(resTypeVal);
                        }
                        poke.setListResistant(rsList);
                    }
                        // For the three cup categories, an entry is kept only when its cup score
                        // parses to a number above 0. Example: a sinisterCup of "4.5" is kept,
                        // while "0", blank or missing gives 0 and the entry is dropped. Every
                        // other category keeps all entries.
                        if(selectedCat.equals("Timeless Cup")){
                            cupScore = 0;
                            try {
                                cupScore = Double.valueOf(poke.getOtherC2());
                            }catch (Exception e){}
                            if(cupScore>0) {
                                listPoke.add(poke);
                            }
                        }else if(selectedCat.equals("Ferocious Cup")){
                            cupScore = 0;
                            try {
                                cupScore = Double.valueOf(poke.getOtherC1());
                            }catch (Exception e){}
                            if(cupScore>0) {
                                listPoke.add(poke);
                            }
                        }else if(selectedCat.equals("Sinister Cup")){
                            cupScore = 0;
                            try {
                                cupScore = Double.valueOf(poke.getSinisterCup());
                            }catch (Exception e){}
                            if(cupScore>0) {
                                listPoke.add(poke);
                            }
                        } else {
                            listPoke.add(poke);
                        }
                }

                // If no entry passes the filter, the else branch clears the grid.
                if(listPoke.size() > 0) {
                    // The query returns results in ascending order of sortPart, so reversing them
                    // puts the highest value first for the four scored categories. Example:
                    // tierPoints 1, 3, 5 become 5, 3, 1.
                    if (selectedCat.equals("Timeless Cup")||selectedCat.equals("Sinister Cup")||selectedCat.equals("Cliffhanger")||selectedCat.equals("Ferocious Cup")){
                        Collections.reverse(listPoke);
                    }
                    // The adapter receives selectedCat along with the list.
                    PokedexAdapter a = new PokedexAdapter(MainActivity.this, listPoke, selectedCat);
                    ListPokemon.setLayoutManager(new GridLayoutManager(MainActivity.this,4));
                    ListPokemon.setAdapter(a);
                } else {
                    ListPokemon.setLayoutManager(new GridLayoutManager(MainActivity.this,4));
                    ListPokemon.setAdapter(null);
                }
            }

        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    };


    /**
     * Rebuilds the deck grid, the name list and the point total from the current deck child on
     * every change.
     */
    private ValueEventListener valueEventListener2 = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            if(dataSnapshot.exists()){
                // All three values are reset, so a rebuilt deck never adds to the totals of an
                // earlier snapshot.
                listPokeSel = new ArrayList<>();
                listName = new ArrayList<>();
                totalPoint = 0;
                int tierPoint;
                for(DataSnapshot pokeVal : dataSnapshot.getChildren()){
                    Pokedex poke = pokeVal.getValue(Pokedex.class);
                    // The key here is the key the entry was pushed under, which onInfo2 and
                    // deletePokedex use to find it again.
                    poke.setKey(pokeVal.getKey());
                    // Names are collected so that onAddData can refuse a name already in this
                    // deck.
                    listName.add(poke.getNamePoke());
                    tierPoint = 0;
                    try {
                        // Example: tierPoints "5", "4" and "x" give 5 + 4 + 0 = 9, shown as "Total
                        // Point 9/17". Values of 0 or below, or values that are not numbers, add
                        // nothing.
                        tierPoint = Integer.valueOf(poke.getTierPoint());
                    }catch (Exception e){}
                    if(tierPoint>0) {
                        totalPoint = totalPoint + tierPoint;
                    }
                    // The label is updated for each entry, so after the loop it shows the full
                    // sum.
                    totalInfo.setText("Total Point " + String.valueOf(totalPoint)+"/17");
                    listPokeSel.add(poke);
                }

                if(listPokeSel.size() > 0) {
                    Pokedex2Adapter a2 = new Pokedex2Adapter(MainActivity.this, listPokeSel,selectedCat);
                    ListSelected.setLayoutManager(new GridLayoutManager(MainActivity.this,3));
                    ListSelected.setAdapter(a2);
                }
            } else {
                // When the deck node does not exist, for example after its last entry is removed,
                // the grid is cleared and the total shows 0/17.
                ListSelected.setLayoutManager(new GridLayoutManager(MainActivity.this,3));
                ListSelected.setAdapter(null);
                totalPoint = 0;
                totalInfo.setText("Total Point " + String.valueOf(totalPoint)+"/17");
            }

        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // These pair with the removals in onStop. onCreate must already have set query and
        // DeckRef.
        query.addValueEventListener(valueEventListener);
        DeckRef.addValueEventListener(valueEventListener2);
    }

    /**
     * Tries the local cache first with NetworkPolicy.OFFLINE. On a miss it loads from the network
     * with imagenone as the error image, and the toast appears only when that second load also
     * fails. An empty path, which Picasso refuses, loads nothing.
     */
    private void setPicassoImage(final String urlImage, final ImageView im) {
        if (urlImage.equals("")) {
            return;
        }
        Picasso.get().load(urlImage).networkPolicy(NetworkPolicy.OFFLINE).into(im, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                Picasso.get()
                        .load(urlImage)
                        .error(R.drawable.imagenone)
                        .into(im, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                Toast.makeText(MainActivity.this, "Could not fetch Image", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Detail dialog for an entry in the deck. It follows the same steps as onInfo, but the nested
     * lists come from the deck copy under DeckRef: listPokeType, listFastMove, listChargeMove,
     * listVulnerable and listResistant, rather than the Pokedex node's Type, FastMove, ChargeMove,
     * Vulnerable and Resistant.
     */
    @Override
    public void onInfo2(final Pokedex pokedex, int pos) {
        final Dialog mydialog = new Dialog(MainActivity.this);
        mydialog.setContentView(R.layout.detail_info);

        TextView namePokemon;
        TextView tv1;
        TextView tv2;
        TextView tvGen;
        TextView hpTv;
        TextView atTv;
        TextView deTv;
        TextView cpTv;
        TextView[] typePreview = new TextView[2];
        ImageView imagePokemon;
        ImageView im1;
        ImageView im2;
        ImageView[] bgView = new ImageView[2];
        AdView mAdView;

        Spinner spinnerFast;
        Spinner spinnerCharge;

        RecyclerView listVulnerable;
        RecyclerView listResistant;

        LinearLayout liniearInfo3;
        LinearLayout liniearInfo1;
        LinearLayout infoxy;
        LinearLayout infovul;
        LinearLayout infores;


        Button btnCls;

        namePokemon = mydialog.findViewById(R.id.namePokemon);
        tv1 = mydialog.findViewById(R.id.typePreview1);
        tv2 = mydialog.findViewById(R.id.typePreview2);
        imagePokemon = mydialog.findViewById(R.id.imagePokemon);

        im1 = mydialog.findViewById(R.id.bgPreview1);
        im2 = mydialog.findViewById(R.id.bgPreview2);

        spinnerFast = mydialog.findViewById(R.id.spinnerFastMove);
        spinnerCharge = mydialog.findViewById(R.id.spinnerChargeMove);

        listVulnerable=mydialog.findViewById(R.id.listVulnerable);
        listResistant=mydialog.findViewById(R.id.listResistant);

        liniearInfo3=mydialog.findViewById(R.id.liniearInfo3);
        liniearInfo1=mydialog.findViewById(R.id.liniearInfo1);
        infoxy=mydialog.findViewById(R.id.infoxy);
        infovul=mydialog.findViewById(R.id.infoVul);
        infores=mydialog.findViewById(R.id.infoRes);

        btnCls = mydialog.findViewById(R.id.btnClose);
        hpTv = mydialog.findViewById(R.id.hptv);
        atTv = mydialog.findViewById(R.id.atttv);
        deTv = mydialog.findViewById(R.id.deftv);
        cpTv = mydialog.findViewById(R.id.cptv);

        tvGen = mydialog.findViewById(R.id.genName);

        // A number that is not numeric becomes 0, and getGenInfo then returns "unknown".
        int number=tryConvertint(pokedex.getNumberPoke());
        tvGen.setText(getGenInfo(number));

        int hp=tryConvertint(pokedex.getHp());
        int attack=tryConvertint(pokedex.getAttack());
        int defense=tryConvertint(pokedex.getDefense());
        int cp=tryConvertint(pokedex.getCp());
        // The CP row is shown only when cp is above 0.
        if(cp<=0){
            liniearInfo1.setVisibility(View.GONE);
        }else{
            liniearInfo1.setVisibility(View.VISIBLE);
        }

        // The stats row is shown only when all three values are above 0. Example: hp 100, attack 0
        // and defense 90 hide it.
        if(hp>0&&attack>0&&defense>0){
            liniearInfo3.setVisibility(View.VISIBLE);
        }else{
            liniearInfo3.setVisibility(View.GONE);
        }

        hpTv.setText(String.valueOf(hp));
        atTv.setText(String.valueOf(attack));
        deTv.setText(String.valueOf(defense));
        cpTv.setText(String.valueOf(cp));

        btnCls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mydialog.dismiss();
            }
        });
        namePokemon.setText(pokedex.getNamePoke());
        setPicassoImage(pokedex.getImagePoke(),imagePokemon);

        typePreview[0] = tv1;
        typePreview[1] = tv2;

        bgView[0] = im1;
        bgView[1] = im2;

        // Both type badges start hidden. The type read shows only the badges it can fill.
        for (int i=0; i < typePreview.length ; i++){
            typePreview[i].setVisibility(View.GONE);
            bgView[i].setVisibility(View.GONE);
        }

        mAdView = mydialog.findViewById(R.id.iklan1);
        // The dialog's own banner follows the "ads" setting. It is loaded only when that setting
        // is exactly "true".
        if(settingsData.getAds_enable().equals("true")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        }else{
            mAdView.setVisibility(View.GONE);
        }

        // These lists are fields replaced on each dialog open. Each read below runs once and
        // appends to the list that was current when it ran.
        pokemonTypeList = new ArrayList<>();
        fastMoveList = new ArrayList<>();
        chargeMoveList = new ArrayList<>();
        vulnerableList = new ArrayList<>();
        resistantList = new ArrayList<>();

        // The dialog is shown only from inside this callback, so it appears after the type read
        // returns, whether or not the node exists. The reads run once, so a later change neither
        // shows a closed dialog again nor adds rows to it.
        PokemonTypeRef = DeckRef.child(pokedex.getKey()).child("listPokeType").getRef();
        PokemonTypeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    for (DataSnapshot pokeTypes : dataSnapshot.getChildren()) {
                        PokemonType pokeType = pokeTypes.getValue(PokemonType.class);
                        pokeType.setKey(pokeTypes.getKey());
                        pokemonTypeList.add(pokeType);
                    }

                    // The fast move read starts only after the type node is found, and the charge
                    // move read starts only after the fast move node is found. A missing type node
                    // therefore leaves both move spinners empty.
                    PokemonFastmoveRef = DeckRef.child(pokedex.getKey()).child("listFastMove").getRef();
                    PokemonFastmoveRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                for (DataSnapshot pokeFM : dataSnapshot.getChildren()) {
                                    FastMove fmValue = pokeFM.getValue(FastMove.class);
                                    fmValue.setKey(pokeFM.getKey());
                                    fastMoveList.add(fmValue);
                                }
                                if (fastMoveList.size() > 0) {
                                    SpinFastMoveAdapter a = new SpinFastMoveAdapter(MainActivity.this, fastMoveList);
                                    spinnerFast.setAdapter(a);
                                    // Replaces the spinner's view id with 0.
                                    spinnerFast.setId(0);
                                }

                                PokemonChargemoveRef = DeckRef.child(pokedex.getKey()).child("listChargeMove").getRef();
                                PokemonChargemoveRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            for (DataSnapshot pokeCM : dataSnapshot.getChildren()) {
                                                ChargeMove cmValue = pokeCM.getValue(ChargeMove.class);
                                                cmValue.setKey(pokeCM.getKey());
                                                chargeMoveList.add(cmValue);
                                            }
                                            if (chargeMoveList.size() > 0) {
                                                SpinChargeMoveAdapter b = new SpinChargeMoveAdapter(MainActivity.this, chargeMoveList);
                                                spinnerCharge.setAdapter(b);
                                                spinnerCharge.setId(0);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    // At most two types are shown. With one type, get(1) throws and the catch
                    // skips the second badge. If a colour is not an integer, that badge keeps its
                    // text but stays hidden, because the exception comes before the visibility
                    // calls.
                    if (pokemonTypeList.size()>0){
                        for (int i=0; i<typePreview.length; i++){
                            try {
                                typePreview[i].setText(pokemonTypeList.get(i).pokemonType);
                                setColorPreview(bgView[i], Integer.valueOf(pokemonTypeList.get(i).getColor()));
                                typePreview[i].setVisibility(View.VISIBLE);
                                bgView[i].setVisibility(View.VISIBLE);
                            }catch (Exception e){}
                        }
                    }
                }

                // The vulnerable and resistant reads run whether or not the type node exists.
                PokemonVulRef = DeckRef.child(pokedex.getKey()).child("listVulnerable").getRef();
                PokemonVulRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot pokeVulTypes : dataSnapshot.getChildren()) {
                                VulRes pokeVulType = pokeVulTypes.getValue(VulRes.class);
                                pokeVulType.setKey(pokeVulTypes.getKey());
                                vulnerableList.add(pokeVulType);
                            }
                        }

                        // An empty list removes the adapter and hides the whole vulnerable
                        // section.
                        if (vulnerableList.size() > 0) {
                            VulResAdapter d = new VulResAdapter(MainActivity.this, vulnerableList,"vulnerable");
                            listVulnerable.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listVulnerable.setAdapter(d);
                            infovul.setVisibility(View.VISIBLE);
                        } else {
                            listVulnerable.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listVulnerable.setAdapter(null);
                            infovul.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                PokemonResRef = DeckRef.child(pokedex.getKey()).child("listResistant").getRef();
                PokemonResRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for(DataSnapshot pokeResistantTypes : dataSnapshot.getChildren()){
                                VulRes pokeResistantType = pokeResistantTypes.getValue(VulRes.class);
                                pokeResistantType.setKey(pokeResistantTypes.getKey());
                                resistantList.add(pokeResistantType);
                            }
                        }

                        // An empty list removes the adapter and hides the whole resistant section.
                        if (resistantList.size() > 0) {
                            VulResAdapter e = new VulResAdapter(MainActivity.this, resistantList,"resistant");
                            listResistant.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listResistant.setAdapter(e);
                            infores.setVisibility(View.VISIBLE);
                        } else {
                            listResistant.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listResistant.setAdapter(null);
                            infores.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                // The dialog is shown only from here, after the type read has returned. The move,
                // vulnerable and resistant rows fill in as their own reads complete.
                mydialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mydialog.setCancelable(true);
                mydialog.setCanceledOnTouchOutside(true);
                mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mydialog.getWindow().setGravity(Gravity.CENTER);
                mydialog.show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Returns the parsed integer, or 0 for null, blank, non-numeric or out-of-range text. Example:
     * "250" gives 250, and "12a" gives 0.
     */
    private int tryConvertint(String value){
        int v=0;
        try{
            v=Integer.valueOf(value);
        }catch(Exception e){}
        return v;
    }

    /**
     * Detail dialog for an entry in the main grid. It reads the entry's nested nodes again from
     * "Pokedex/<key>" instead of using the lists already loaded on it.
     */
    @Override
    public void onInfo(final Pokedex pokedex, int pos) {
        final Dialog mydialog = new Dialog(MainActivity.this);
        mydialog.setContentView(R.layout.detail_info);

        TextView namePokemon;
        TextView tv1;
        TextView tv2;
        TextView tvGen;
        TextView hpTv;
        TextView atTv;
        TextView deTv;
        TextView cpTv;
        TextView[] typePreview = new TextView[2];
        ImageView imagePokemon;
        ImageView im1;
        ImageView im2;
        ImageView[] bgView = new ImageView[2];
        AdView mAdView;

        Spinner spinnerFast;
        Spinner spinnerCharge;

        RecyclerView listVulnerable;
        RecyclerView listResistant;

        LinearLayout liniearInfo3;
        LinearLayout liniearInfo1;
        LinearLayout infoxy;
        LinearLayout infovul;
        LinearLayout infores;
        Button btnCls;

        namePokemon = mydialog.findViewById(R.id.namePokemon);
        tv1 = mydialog.findViewById(R.id.typePreview1);
        tv2 = mydialog.findViewById(R.id.typePreview2);
        imagePokemon = mydialog.findViewById(R.id.imagePokemon);

        im1 = mydialog.findViewById(R.id.bgPreview1);
        im2 = mydialog.findViewById(R.id.bgPreview2);

        spinnerFast = mydialog.findViewById(R.id.spinnerFastMove);
        spinnerCharge = mydialog.findViewById(R.id.spinnerChargeMove);

        listVulnerable=mydialog.findViewById(R.id.listVulnerable);
        listResistant=mydialog.findViewById(R.id.listResistant);

        liniearInfo3=mydialog.findViewById(R.id.liniearInfo3);
        liniearInfo1=mydialog.findViewById(R.id.liniearInfo1);
        infoxy=mydialog.findViewById(R.id.infoxy);
        infovul=mydialog.findViewById(R.id.infoVul);
        infores=mydialog.findViewById(R.id.infoRes);

        btnCls = mydialog.findViewById(R.id.btnClose);
        hpTv = mydialog.findViewById(R.id.hptv);
        atTv = mydialog.findViewById(R.id.atttv);
        deTv = mydialog.findViewById(R.id.deftv);
        cpTv = mydialog.findViewById(R.id.cptv);

        tvGen = mydialog.findViewById(R.id.genName);

        // The number is converted the same way as the stats, so a missing number gives "unknown".
        int number=tryConvertint(pokedex.getNumberPoke());
        tvGen.setText(getGenInfo(number));

        int hp=tryConvertint(pokedex.getHp());
        int attack=tryConvertint(pokedex.getAttack());
        int defense=tryConvertint(pokedex.getDefense());
        int cp=tryConvertint(pokedex.getCp());

        // The CP row is hidden unless cp is above 0, as in onInfo2.
        if(cp<=0){
            liniearInfo1.setVisibility(View.GONE);
        }else{
            liniearInfo1.setVisibility(View.VISIBLE);
        }

        if(hp>0&&attack>0&&defense>0){
            liniearInfo3.setVisibility(View.VISIBLE);
        }else{
            liniearInfo3.setVisibility(View.GONE);
        }

        hpTv.setText(String.valueOf(hp));
        atTv.setText(String.valueOf(attack));
        deTv.setText(String.valueOf(defense));
        cpTv.setText(String.valueOf(cp));

        btnCls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mydialog.dismiss();
            }
        });
        namePokemon.setText(pokedex.getNamePoke());
        setPicassoImage(pokedex.getImagePoke(),imagePokemon);

        typePreview[0] = tv1;
        typePreview[1] = tv2;

        bgView[0] = im1;
        bgView[1] = im2;

        // The badges start hidden until the type read fills them.
        for (int i=0; i < typePreview.length ; i++){
            typePreview[i].setVisibility(View.GONE);
            bgView[i].setVisibility(View.GONE);
        }

        mAdView = mydialog.findViewById(R.id.iklan1);
        // The dialog's banner loads only when the "ads" setting is exactly "true".
        if(settingsData.getAds_enable().equals("true")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        }else{
            mAdView.setVisibility(View.GONE);
        }

        // New lists for this dialog. The callbacks below append to whichever lists are current
        // when they run.
        pokemonTypeList = new ArrayList<>();
        fastMoveList = new ArrayList<>();
        chargeMoveList = new ArrayList<>();
        vulnerableList = new ArrayList<>();
        resistantList = new ArrayList<>();


        // The key is the "Pokedex" child key that valueEventListener stored on the entry.
        PokemonTypeRef = PokemonRef.child(pokedex.getKey()).child("Type").getRef();
        PokemonTypeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    for (DataSnapshot pokeTypes : dataSnapshot.getChildren()) {
                        PokemonType pokeType = pokeTypes.getValue(PokemonType.class);
                        pokeType.setKey(pokeTypes.getKey());
                        pokemonTypeList.add(pokeType);
                    }

                    // The fast move read depends on the type node existing, and the charge move
                    // read depends on the fast move node existing.
                    PokemonFastmoveRef = PokemonRef.child(pokedex.getKey()).child("FastMove").getRef();
                    PokemonFastmoveRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                for (DataSnapshot pokeFM : dataSnapshot.getChildren()) {
                                    FastMove fmValue = pokeFM.getValue(FastMove.class);
                                    fmValue.setKey(pokeFM.getKey());
                                    fastMoveList.add(fmValue);
                                }
                                if (fastMoveList.size() > 0) {
                                    SpinFastMoveAdapter a = new SpinFastMoveAdapter(MainActivity.this, fastMoveList);
                                    spinnerFast.setAdapter(a);
                                    spinnerFast.setId(0);
                                }

                                PokemonChargemoveRef = PokemonRef.child(pokedex.getKey()).child("ChargeMove").getRef();
                                PokemonChargemoveRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            for (DataSnapshot pokeCM : dataSnapshot.getChildren()) {
                                                ChargeMove cmValue = pokeCM.getValue(ChargeMove.class);
                                                cmValue.setKey(pokeCM.getKey());
                                                chargeMoveList.add(cmValue);
                                            }
                                            if (chargeMoveList.size() > 0) {
                                                SpinChargeMoveAdapter b = new SpinChargeMoveAdapter(MainActivity.this, chargeMoveList);
                                                spinnerCharge.setAdapter(b);
                                                spinnerCharge.setId(0);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    // Fills up to two badges. A missing second type or a colour that is not a
                    // number is skipped by the catch.
                    if (pokemonTypeList.size()>0){
                        for (int i=0; i<typePreview.length; i++){
                            try {
                                typePreview[i].setText(pokemonTypeList.get(i).pokemonType);
                                setColorPreview(bgView[i], Integer.valueOf(pokemonTypeList.get(i).getColor()));
                                typePreview[i].setVisibility(View.VISIBLE);
                                bgView[i].setVisibility(View.VISIBLE);
                            }catch (Exception e){}
                        }
                    }
                }

                // The vulnerable and resistant reads start even when the entry has no type node.
                PokemonVulRef = PokemonRef.child(pokedex.getKey()).child("Vulnerable").getRef();
                PokemonVulRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot pokeVulTypes : dataSnapshot.getChildren()) {
                                VulRes pokeVulType = pokeVulTypes.getValue(VulRes.class);
                                pokeVulType.setKey(pokeVulTypes.getKey());
                                vulnerableList.add(pokeVulType);
                            }
                        }

                        // The section is shown only when at least one vulnerable entry was read.
                        if (vulnerableList.size() > 0) {
                            VulResAdapter d = new VulResAdapter(MainActivity.this, vulnerableList,"vulnerable");
                            listVulnerable.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listVulnerable.setAdapter(d);
                            infovul.setVisibility(View.VISIBLE);
                        } else {
                            listVulnerable.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listVulnerable.setAdapter(null);
                            infovul.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                PokemonResRef = PokemonRef.child(pokedex.getKey()).child("Resistant").getRef();
                PokemonResRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for(DataSnapshot pokeResistantTypes : dataSnapshot.getChildren()){
                                VulRes pokeResistantType = pokeResistantTypes.getValue(VulRes.class);
                                pokeResistantType.setKey(pokeResistantTypes.getKey());
                                resistantList.add(pokeResistantType);
                            }
                        }

                        // The section is shown only when at least one resistant entry was read.
                        if (resistantList.size() > 0) {
                            VulResAdapter e = new VulResAdapter(MainActivity.this, resistantList,"resistant");
                            listResistant.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listResistant.setAdapter(e);
                            infores.setVisibility(View.VISIBLE);
                        } else {
                            listResistant.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                            listResistant.setAdapter(null);
                            infores.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                // The window is styled and shown only once the type read returns, whether or not
                // that node exists.
                mydialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mydialog.setCancelable(true);
                mydialog.setCanceledOnTouchOutside(true);
                mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mydialog.getWindow().setGravity(Gravity.CENTER);
                mydialog.show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Maps a number to one of five generation labels by range: 1 to 151, 152 to 251, 252 to 386,
     * 387 to 493, and 494 to 649. Example: 25 gives "Generation I: Kanto", 400 gives "Generation
     * IV: Sinnoh", and 0 or 700 gives "unknown".
     */
    private String getGenInfo(int genNumber){
        String[] genName = new String[]{"Generation I: Kanto","Generation II: Johto","Generation III: Hoenn","Generation IV: Sinnoh","Generation V: Unova","Generation VI: Kalos","Generation VII: Alola"};
        String returnValue="unknown";
        if(genNumber>0&&genNumber<152){
            returnValue=genName[0];
        }else if(genNumber>151&&genNumber<252){
            returnValue=genName[1];
        }else if(genNumber>251&&genNumber<387){
            returnValue=genName[2];
        }else if(genNumber>386&&genNumber<494){
            returnValue=genName[3];
        }else if(genNumber>493&&genNumber<650){
            returnValue=genName[4];
        }else{
            returnValue="unknown";
        }
        return returnValue;
    }

    /**
     * Only shape, gradient and colour backgrounds are recoloured, each after mutate() so the state
     * it shares with other views of the same resource keeps its colour. A null or other
     * background is left as it is.
     */
    private void setColorPreview(ImageView im, int color) {
        Drawable drawable = im.getBackground();
        if(drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable.mutate()).getPaint().setColor(color);
        } else if(drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setColor(color);
        } else if(drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable.mutate()).setColor(color);
        }
    }

    @Override
    public void onAddData(Pokedex pokedex, int pos) {
        // Names, not keys, are compared, so the same name cannot be added to one deck twice.
        int pos2 = listName.indexOf(pokedex.getNamePoke());
        if(pos2 == -1) {
            // The check passes while the deck holds five entries or fewer. Example: with five
            // entries the push makes six, and with six the toast appears.
            if(listPokeSel.size() <= 5) {
                int tierPoint = 0;
                try {
                    tierPoint = Integer.valueOf(pokedex.getTierPoint());
                } catch (Exception e) {}
                if(tierPoint > 0) {
                    // The total is raised locally right away. valueEventListener2 recomputes it
                    // from the deck once the push arrives.
                    totalPoint = totalPoint + tierPoint;
                    totalInfo.setText("Total Point " + String.valueOf(totalPoint)+"/17");
                }
                // The name is recorded before the write completes, so a second tap on the same
                // entry is refused even before the listener has refreshed listName.
                listName.add(pokedex.getNamePoke());
                submitSelectPokedex(pokedex);
            } else {
                Toast.makeText(MainActivity.this, "Maximum Pokemon reach! Cannot add anymore!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MainActivity.this, "Pokemon already added!", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitSelectPokedex(Pokedex pokedex) {
        // push() writes the whole entry, including its nested lists, under a new generated key in
        // the current deck. valueEventListener2 then refreshes the deck grid.
        DeckRef.push().setValue(pokedex).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    Toast.makeText(MainActivity.this, "Pokemon added to:"+selectDeckTitle, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(MainActivity.this, "Error: "+task.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Lowers the total by the entry's positive tierPoint and keeps it from going below 0. Example:
     * a total of 9 and an entry worth 5 leave 4. It then deletes the entry by key and drops
     * position pos from both local lists.
     */
    @Override
    public void onDeleteData(Pokedex pokedex, int pos) {
        int tierPoint=0;
        try{
            tierPoint = Integer.valueOf(pokedex.getTierPoint());
        }catch (Exception e){}
        if(tierPoint >0)
        {
            totalPoint=totalPoint-tierPoint;
            if(totalPoint<0){
                totalPoint=0;
            }
            totalInfo.setText("Total Point " + String.valueOf(totalPoint)+"/17");
        }
        deletePokedex(pokedex);
        if(listName.size() > 0) {
            // Removes by position, so pos must index the entry in listName and listPokeSel. The
            // deck listener rebuilds both lists after the removal anyway.
            listName.remove(pos);
        }
        if(listPokeSel.size() > 0) {
            listPokeSel.remove(pos);
        }
    }

    private void deletePokedex(final Pokedex pokedex) {
        // Removes the child under the pushed key stored on the entry, then reports the result in a
        // toast. valueEventListener2 refreshes the deck grid.
        DeckRef.child(pokedex.getKey()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {
                    Toast.makeText(MainActivity.this, pokedex.getNamePoke() + " removed!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "Error: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
