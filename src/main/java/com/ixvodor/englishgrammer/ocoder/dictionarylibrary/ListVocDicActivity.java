/*
 * Shows the words whose Favorite flag is true in a list, opens a DictionaryDialogGlobe lookup when
 * one is tapped, and offers menu actions to delete the vocabulary table or sync the list with a
 * server. The vocs list is shared state: onCreate fills it, and both the dialog's dismiss callback
 * and the sync response refill it from the database and then notify the adapter. syncVocs posts
 * the current words with the stored api_token and lang, then inserts or updates each returned word
 * as a favorite before querying the list again.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ads;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.adapter.VocListViewAdapter;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.DaoSession;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.VocabularyDao;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.listener.DismissListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListVocDicActivity extends AppCompatActivity {
TrungstormsixHelper helper;
    VocabularyDao vocabularyDao;
    DaoSession daoSession;
    DictionaryDialogGlobe dictionaryDialogGlobe;

    ListView lv;
    VocListViewAdapter adapter=null;
    /**
     * The same list object is handed to the adapter at creation and is refilled in place with
     * clear and addAll when the data changes.
     */
    List<Vocabulary> vocs;
    String vocWords="";
    TextView noData;
    private Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_voc_dic);
        toolbar=findViewById(R.id.tool_bar);
        toolbar.setTitle("Word Lists!");
        setSupportActionBar(toolbar);
        daoSession = new DicApp(this).getDaoSession();
        vocabularyDao =daoSession.getVocabularyDao();
        helper=new TrungstormsixHelper(this);

        vocs = vocabularyDao.queryBuilder()
                .where(VocabularyDao.Properties.Favorite.eq(true)).list();
       lv = (ListView)findViewById(R.id.listVocs);
        noData=(TextView)findViewById(R.id.noData);
        if(vocs.size()<=0)
        {
            noData.setText("No word is added in the list, please look up and add word to list first!");
            noData.setVisibility(View.VISIBLE);
        }
        else
        {
            lv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }

        dictionaryDialogGlobe=new DictionaryDialogGlobe(ListVocDicActivity.this);
        // Runs when the dialog reports dismissal and queries the favorites again so the list
        // matches the database. In this class the dialog is opened only from the item click
        // handler, which is set after adapter is assigned.
        dictionaryDialogGlobe.setListener(new DismissListener() {
            @Override
            public void callback(String word) {
                if(vocs!=null)
                {
                    vocs.clear();
                    vocs.addAll(vocabularyDao.queryBuilder()
                            .where(VocabularyDao.Properties.Favorite.eq(true)).list());
                }
                else
                {
                    vocs = vocabularyDao.queryBuilder()
                            .where(VocabularyDao.Properties.Favorite.eq(true)).list();
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new VocListViewAdapter(ListVocDicActivity.this, vocs);

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                  // position indexes directly into vocs to pick the word to look up.
                  dictionaryDialogGlobe.translate(vocs.get(position).getWord());
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.list_voc_dic, menu);
        // The sync item shows only when the stored api_token has more than 3 characters.
        if(helper.getStringPref("api_token","").length()<=3)
         menu.findItem(R.id.sync).setVisible(false);
        else
            menu.findItem(R.id.sync).setVisible(true);

        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.delete) {
            // deleteAll removes every Vocabulary row, including rows not marked Favorite;
            // daoSession.clear then empties the session's cached entities so later queries do not
            // return the deleted objects.
            vocabularyDao.deleteAll();
            daoSession.clear();
            if(vocs!=null)
                vocs.clear();
            adapter.notifyDataSetChanged();
            noData.setText("No word is added in the list, please look up and add word to list first!");
            noData.setVisibility(View.VISIBLE);
            return true;
        }
        if (id == R.id.sync) {
            syncVocs();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        // Only notifies the adapter; vocs is not queried again here, so the rows reflect the list
        // as last loaded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
    public void syncVocs(){
        // Does nothing, and shows no message, unless the device is online and the stored api_token
        // is longer than 3 characters, the same rule that shows the sync menu item.
        if(helper.isInternetConnected()&& helper.getStringPref("api_token","").length()>3)
        {
            final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("Getting vocabularies, please wait!");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // Builds a comma-separated list of URL-encoded words with a trailing comma; for "go"
            // and "ice cream" it becomes "go,ice%20cream,".
            vocWords="";
            for (Vocabulary v:vocs) {
                vocWords+=Uri.encode(v.getWord())+",";
            }
            // Sends api_token, the trimmed lang and vocWords as form body parameters, and handles
            // the outcome in the callback.
            Ion.with(this)
                    .load(ads.ListVocDicActivitysyncVocs)
                    .setHeader("Accept", "application/json")
                    .setHeader("Connection", "close")
                    .setBodyParameter("api_token", helper.getStringPref("api_token",""))
                    .setBodyParameter("lang",helper.getStringPref("lang","").trim())
                    .setBodyParameter("vocWords",vocWords)
                    .asString().withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> response) {
                            // The dialog is dismissed first so it closes on every outcome,
                            // including a failed request where response is null.
                            progressDialog.dismiss();
                            if(response!=null)
                                Log.v("anserst",response.getHeaders().code() + " code  "+vocWords);

                            // Only an HTTP 200 response is processed; any other status or a failed
                            // request leaves the list unchanged.
                            if((response!=null&&response.getHeaders().code()==HttpURLConnection.HTTP_OK))
                            {
                                try {
                                  Log.v("anserst",response.getResult());
                                    // The body must be a JSON array; each element holds a word
                                    // object with the word and its pronunciation and audio fields,
                                    // plus mean and example strings at the element's top level.
                                    JSONArray listItems = new JSONArray(response.getResult()) ;


                                    // Each insert or update is written as it happens, so if an
                                    // exception stops the loop, the words handled before it stay
                                    // saved and the rest are dropped.
                                    for(int i=0;i<listItems.length();i++)
                                    {


                                        JSONObject item = listItems.getJSONObject(i);
                                        JSONObject wordObject=item.getJSONObject("word");
                                        String word=wordObject.getString("word");
                                        // Entries whose word is empty or the text "null" are
                                        // skipped.
                                        if(word!=null&&!word.equals("")&&!word.equals("null"))
                                        {
                                            QueryBuilder<Vocabulary> qbUpdate = vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(word));
                                            String mean=item.getString("mean");
                                            String examples=item.getString("example");
                                            String en_uk_pron=wordObject.getString("en_uk_pro");
                                            String en_uk_mp3=wordObject.getString("en_uk_audio");
                                            String en_us_pron=wordObject.getString("en_us_pro");
                                            String en_us_mp3=wordObject.getString("en_us_audio");
                                            item.getString("note");
                                            // count chooses between update and insert: with a
                                            // match, the first stored row for that word is
                                            // updated; otherwise a new Vocabulary is inserted.
                                            long count=qbUpdate.count();
                                            Vocabulary voc;
                                            if(count>0)
                                                voc=qbUpdate.list().get(0);
                                            else
                                                voc = new Vocabulary();
                                            voc.setWord(word);
                                            // mean and examples replace stored values only when
                                            // they are longer than 5 characters, so a short value
                                            // such as "abc" keeps what is already saved.
                                            if(mean!=null&&mean.length()>5)
                                                voc.setMean(mean);
                                            if(examples!=null&&examples.length()>5)
                                                voc.setExamples(examples);
                                            // Pronunciations are stored wrapped in slashes, so
                                            // "ab" becomes "/ab/"; empty or "null" values leave
                                            // the stored pronunciations and audio untouched.
                                            if(en_uk_pron!=null&&!en_uk_pron.equals("null")&&en_uk_pron.length()>0)
                                                voc.setEn_uk_pron("/"+en_uk_pron+"/");
                                            if(en_us_pron!=null&&!en_us_pron.equals("null")&&en_us_pron.length()>0)
                                                voc.setEn_us_pron("/"+en_us_pron+"/");
                                            if(en_uk_mp3!=null&&!en_uk_mp3.equals("null")&&en_uk_mp3.length()>0)
                                                voc.setEn_uk_mp3(en_uk_mp3);
                                            if(en_us_mp3!=null&&!en_us_mp3.equals("null")&&en_us_mp3.length()>0)
                                                voc.setEn_us_mp3(en_us_mp3);

                                            // Every synced word is marked favorite, so it appears
                                            // in the list after the next query.
                                            voc.setFavorite(true);
                                            if(count<=0) {
                                                vocabularyDao.insert(voc);
                                            }
                                            else
                                                vocabularyDao.update(voc);
                                        }
                                    }
                                    if(vocs!=null)
                                    {
                                        vocs.clear();
                                        vocs.addAll(vocabularyDao.queryBuilder()
                                                .where(VocabularyDao.Properties.Favorite.eq(true)).list());
                                    }
                                    else
                                    {
                                        vocs = vocabularyDao.queryBuilder()
                                                .where(VocabularyDao.Properties.Favorite.eq(true)).list();
                                    }
                                    if(vocs!=null&&vocs.size()>0)
                                    {
                                        lv.setVisibility(View.VISIBLE);
                                        noData.setVisibility(View.GONE);
                                        progressDialog.dismiss();
                                        adapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        noData.setText("No word is added in the list, please look up and add word to list first!");
                                        noData.setVisibility(View.VISIBLE);
                                        progressDialog.dismiss();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }catch (NullPointerException npe)
                                {
                                    Log.v("anserst",npe.toString());

                                }
                                catch (Exception ex)
                                {
                                    Log.v("anserst",ex.toString());
                                }


                                // Runs after the try even when an exception skipped the refresh,
                                // so the list is redrawn from whatever vocs holds.
                                adapter.notifyDataSetChanged();


                            }
                        }
                    });
        }

    }

    }
