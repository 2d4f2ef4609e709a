/*
 * Wraps an SQLite database reached through AccessDatabaseHelper and maps rows of the stories,
 * stories_types, audio_cats, types and tested tables to Story, Categories, TypeData and Tested
 * objects. open must run before any query or write method, since each one reads the database field
 * that open sets, and close releases the connection through the helper. The story and type write
 * methods do an upsert: they first read the row with getStoryById or getTypeById and then choose
 * update or insert by the returned id. getCWordsSuggest builds a search-suggestion cursor whose
 * column names are rewritten through the alias map filled in the constructor.
 */
package com.ixvodor.englishgrammer.ultimate.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.ixvodor.englishgrammer.ultimate.adapter.Categories;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.adapter.TypeData;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.AccessDatabaseHelper;
import com.ixvodor.englishgrammer.ultimate.model.Tested;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LessonDataSource {
    /**
     * Projection map for getCWordsSuggest: each suggestion column name asked for is replaced by
     * the SQL expression mapped to it, so "_ID" becomes "id as _id" and the suggest_* names read
     * from title or id.
     */
    private HashMap<String, String> mAliasMap;
    // Database fields
    private SQLiteDatabase database;
    /**
     * Owns the connection; close goes through the helper rather than through the database field.
     */
    private AccessDatabaseHelper dbHelper;
    /**
     * Column list for getAllTypes; cursorToType reads these by position, id at 0, title at 1 and
     * intro_img at 2.
     */
    private String[] TypeAllCL = {"id","title","intro_img"};
    /**
     * Column order matters: cursorToStory reads id, title, intro_img and content at positions 0 to
     * 3 and is_voted and vote at 5 and 6, so getAllLesson and the raw story queries must keep this
     * order.
     */
    private String[] storiesALLCL = {"id","title","intro_img","content","tacgia","is_voted","vote"};
    /**
     * Only builds the helper and the alias map; no database is opened here.
     */
    public LessonDataSource(Context context) {
        dbHelper = new AccessDatabaseHelper(context);
        mAliasMap = new HashMap<String, String>();

        // _ID is always the first column in the projection
        // sent to a suggestions provider. Here it maps to the
        // table's id column.
        mAliasMap.put("_ID", "id as _id");
        // Maps the title column into the suggestion text column.
        mAliasMap.put("suggest_text_1", "title as suggest_text_1");

        // Maps the title column into the suggestion icon column.
        mAliasMap.put("suggest_icon_1", "title as suggest_icon_1");

        // Maps the id column into the suggestion intent data id column.
        mAliasMap.put("suggest_intent_data_id", "id as suggest_intent_data_id");

    }


    /**
     * Sets the database field that every other query and write method uses, so it must be called
     * before any of them.
     */
    public void open() throws SQLException {
        Log.v("database","open");
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Turns the helper's IOException into an Error, which ordinary catch (Exception) blocks in
     * callers will not catch; returns this so open can be chained after it.
     */
    public LessonDataSource createDatabase() throws SQLException {
        try {
            dbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e("database", mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }
    public void close() {
        dbHelper.close();
    }
    public ArrayList<Story> getAllStories(String cat_id) {
        ArrayList<Story> stories = new ArrayList<Story>();
        Cursor cursor = database
                .rawQuery("SELECT a.id,a.title,a.intro_img,a.content,a.tacgia,a.is_voted,a.vote FROM stories a where a.is_voted = 1", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Story story = cursorToStory(cursor);
            stories.add(story);
            cursor.moveToNext();
        }

        cursor.close();
        return stories;
    }
    /**
     * Joins stories to stories_types to list the stories linked to type_id. order_by is appended
     * to the SQL as raw text, so it must be a valid ORDER BY expression such as "a.title asc";
     * only type_id is bound as a parameter.
     */
    public ArrayList<Story> getAllStoriesType(String type_id, String order_by) {
        ArrayList<Story> stories = new ArrayList<Story>();
        Cursor cursor = database
                .rawQuery("SELECT a.id,a.title,a.intro_img,a.content,a.tacgia,a.is_voted,a.vote FROM stories a "
                        + " INNER JOIN stories_types b on a.id = b.story_id WHERE b.type_id = ?"
                        + " ORDER BY " + order_by, new String[] { type_id });
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Story story = cursorToStory(cursor);
            stories.add(story);
            cursor.moveToNext();
        }

        cursor.close();
        return stories;
    }
    /**
     * Inner join with cat_dl grouped by category, so each category comes back once with its link
     * count, and categories with no cat_dl row are left out.
     */
    public ArrayList<Categories> getCategories() {
        ArrayList<Categories> categoriesList = new ArrayList<Categories>();
        Cursor cursor = database
                .rawQuery("SELECT a.*, count(b.dl_id) FROM audio_cats a  INNER JOIN cat_dl b on a.id = b.cat_id GROUP BY b.cat_id", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Categories categories = cursorToCategory(cursor);
            categoriesList.add(categories);
            cursor.moveToNext();
        }

        cursor.close();
        return categoriesList;
    }
    /**
     * Deletes the stories row whose id equals the given Story's id; other fields of the Story are
     * not used.
     */
    public void deleteComment(Story comment) {
        long id = comment.getId();
        System.out.println("Comment deleted with id: " + id);
        database.delete("stories", "id = " + id, null);
    }


    /**
     * Returns a Story with id 0 and an empty title when no row matches or any read throws; the
     * write methods rely on that 0 id to pick insert over update. Fields are read by fixed
     * positions of SELECT *, so they depend on the stories table's column order.
     */
    public Story getStoryById(Long id) {
        Story story = new Story();
        story.setId(0L);
        story.setTitle("");
        Cursor cursor = null;
        try{
            cursor = database
                    .rawQuery("SELECT * FROM stories WHERE id = " + id, null);
            // With no matching row moveToNext leaves the cursor past the end, so the first
            // getString throws and the catch keeps the default id 0.
            cursor.moveToNext();
            story.setIntroImg(cursor.getString(1));
            story.setTitle(cursor.getString(2));
            story.setContent(cursor.getString(4));
            story.setId(id);
            story.setVote(cursor.getInt(5));
            story.setIs_voted(cursor.getInt(6));
            story.setState(cursor.getInt(9));
            cursor.close();
        }catch (Exception e){ if (cursor != null) cursor.close(); }
        return story;
    }
    /**
     * Upserts a story with all seven fields. An id of 0 is always inserted: getStoryById(0) sets
     * id 0 even when a row exists, so the check below sees 0 and goes to insert.
     */
    public void updateStory(long id,String title,String intro_img,String content,int vote,int is_voted,int state) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", intro_img);
        values.put("content", content);
        values.put("vote", vote);
        values.put("is_voted", is_voted);
        values.put("state", state);
        if (getStoryById(id).getId() != 0) {
            database.update("stories", values, "id=" + id, null);
        } else {
            database.insert("stories", null, values);
        }
    }
    /**
     * Same upsert as the seven-argument form, but state is left out of the values, so an update
     * keeps the row's stored state.
     */
    public void updateStory(long id,String title,String intro_img,String content,int vote,int is_voted) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", intro_img);
        values.put("content", content);
        values.put("vote", vote);
        values.put("is_voted", is_voted);
        if (getStoryById(id).getId() != 0) {
            database.update("stories", values, "id=" + id, null);
        } else {
            database.insert("stories", null, values);
        }
    }
    /**
     * Leaves both is_voted and state out of the values, so an update keeps the stored ones.
     */
    public void updateStory(long id,String title,String intro_img,String content,int vote) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", intro_img);
        values.put("content", content);
        values.put("vote", vote);
        if (getStoryById(id).getId() != 0) {
            database.update("stories", values, "id=" + id, null);
        } else {
            database.insert("stories", null, values);
        }
    }
    /**
     * Inserts the type-story link only when getStoryType finds no existing pair, so calling it
     * twice adds no duplicate row.
     */
    public void updateStoryType(String type_id,String story_id ) {
        ContentValues values = new ContentValues();
        values.put("type_id", type_id);
        values.put("story_id", story_id);

        if (!getStoryType(type_id,story_id)) {
            database.insert("stories_types", null, values);
            Log.v("save the loai","okd");
        }
    }
    /**
     * Removes only the link between this type and this story; the stories row itself stays.
     */
    public void deleteStoryType(String type_id,String story_id) {
        System.out.println("Comment deleted with id: " + story_id);
        database.delete("stories_types", " type_id = ? AND story_id = ?", new String[] { type_id, story_id });
    }
    /**
     * Returns the type ids linked to story_id, never null: if the query throws, the array holds
     * only the ids read before the failure, possibly none.
     */
    public String[] getTypesStory(String story_id) {
        Cursor cursor = null;
        ArrayList<String> types = new ArrayList<String>();
        try{
            cursor = database
                    .rawQuery("SELECT type_id FROM stories_types WHERE  story_id = ?", new String[] { story_id });
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                types.add(cursor.getString(0));
                cursor.moveToNext();
            }

            cursor.close();
        }catch (Exception e){

        }
        String[] typesArray = new String[types.size()];
        int j=0;
        for (String item : types) {
            typesArray[j] = item;
            j++;
        }
        return typesArray;
    }
    /**
     * True when a stories_types row exists for the pair. With no row moveToNext leaves the cursor
     * past the end, getString throws, and the catch returns false.
     */
    public boolean getStoryType(String type_id, String story_id) {
        boolean found = false;
        Cursor cursor = null;
        try{
            cursor = database
                    .rawQuery("SELECT * FROM stories_types WHERE type_id = ?"
                            +" AND story_id = ?", new String[] { type_id, story_id });
            cursor.moveToNext();
            if(cursor.getString(1)!=""){
                found = true;
            }
            cursor.close();
        }catch (Exception e){ if (cursor != null) cursor.close(); }
        return found;
    }
    /**
     * Changes only vote and is_voted, and only for a story getStoryById finds; an unknown id does
     * nothing instead of inserting. Update errors are logged, not thrown.
     */
    public void updateStoryVote(long id,int vote,int is_voted) {
        ContentValues values = new ContentValues();
        values.put("vote", vote);
        values.put("is_voted", is_voted);
        if (getStoryById(id).getId() != 0) {
            try {
                database.update("stories", values, "id=" + id, null);
                System.out.println("updated vote successfully with story id: " + id);
            } catch (Exception e) {
                Log.e("LessonDataSource", "updateStoryVote fail \n" + e.toString());
            }
        }
    }
    /**
     * Same delete as deleteComment, keyed by a Long id instead of a Story.
     */
    public void deleteStory(Long storyId) {
        System.out.println("Comment deleted with id: " + storyId);
        String id = String.valueOf( storyId );
        database.delete("stories", "id = " + id, null);
    }
    /**
     * Reads every story through storiesALLCL so the positions cursorToStory uses line up.
     */
    public ArrayList<Story> getAllLesson() {
        ArrayList<Story> stories = new ArrayList<Story>();
        Cursor cursor = database.query("stories",
                storiesALLCL, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Story story = cursorToStory(cursor);
            stories.add(story);
            cursor.moveToNext();
        }

        cursor.close();
        return stories;
    }

    /**
     * Expects the column order of storiesALLCL; position 4 is not read.
     */
    public Story cursorToStory(Cursor cursor) {
        Story story = new Story();
        story.setId(cursor.getLong(0));
        story.setTitle(cursor.getString(1));
        story.setIntroImg(cursor.getString(2));
        story.setContent(cursor.getString(3));
        story.setIs_voted(cursor.getInt(5));
        story.setVote(cursor.getInt(6));
        return story;
    }
    /**
     * Reads id and title from positions 0 and 1 and the count from position 3 of the getCategories
     * row.
     */
    private Categories cursorToCategory(Cursor cursor) {
        Categories categories = new Categories();
        categories.setId(cursor.getInt(0));
        categories.setTitle(cursor.getString(1));
        categories.setCount(cursor.getString(3));
        return categories;
    }

    // Types =======================================================
    // =========
    public void updateType(long id,String title,String image_intro) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", image_intro);


        // getTypeById returns id 0 when no row matches, so a missing type is inserted; an id of 0
        // is always treated as missing.
        if (getTypeById(id).getId() != 0) {
            database.update("types", values, "id=" + id, null);
        } else {
            database.insert("types", null, values);
        }
    }

    public void deleteAllTypes() {

        // The where clause "1" is true for every row, so the whole types table is emptied.
        database.delete("types", "1", null);

    }
    /**
     * Like getStoryById: id 0 and an empty title when no row matches. Only title and id are
     * filled; intro_img stays unset.
     */
    public TypeData getTypeById(Long id) {
        TypeData type = new TypeData();
        type.setId(0L);
        type.setTitle("");
        Cursor cursor = null;
        try{
            cursor = database
                    .rawQuery("SELECT * FROM types WHERE id = " + id, null);
            cursor.moveToNext();
            type.setTitle(cursor.getString(1));
            type.setId(id);
            cursor.close();
        }catch (Exception e){ if (cursor != null) cursor.close(); }
        return type;
    }
    /**
     * Errors are logged and the types read so far are returned, so the list may be partial or
     * empty but never null.
     */
    public ArrayList<TypeData> getAllTypes() {
        Log.v("database","get Types");
        ArrayList<TypeData> types = new ArrayList<TypeData>();
        try{
            Cursor cursor = database.query("types",
                    TypeAllCL, null, null, null, null, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TypeData type = cursorToType(cursor);
                types.add(type);
                cursor.moveToNext();
            }

            cursor.close();
        }
        catch (Exception e){
            Log.e("database","get types"+e.toString());
        }

        return types;
    }
    /**
     * A failing column read is logged and the partly filled TypeData is still returned.
     */
    private TypeData cursorToType(Cursor cursor) {
        TypeData type = new TypeData();
        try {
        type.setId(cursor.getLong(0));
        type.setTitle(cursor.getString(1));
        type.setIntroImg(cursor.getString(2));
        }
        catch (Exception e){
            Log.e("database","cursor to type "+e.toString());
        }
        return type;
    }

    /**
     * Queries the stories table for search suggestions: exact title matches,
     * then titles starting with the text, and, when those give fewer than 10
     * rows, titles containing the text.
     *
     * @param selectionArgs
     *            The first element is the text typed into the search UI.
     */
    public Cursor getCWordsSuggest(String[] selectionArgs) {
        // First pass: rows whose title equals the typed text exactly.
        final String selection = "title = ? ";

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // With a projection map set, each name in the projection below is replaced by its mapped
        // expression, giving the _id and suggest_* columns a suggestions cursor needs.
        qb.setProjectionMap(mAliasMap);
        qb.setTables("stories");
        final String[] projection = new String[] { "_ID", "suggest_text_1", "suggest_icon_1", "suggest_intent_data_id" };
        final String orderBy = ""
                + "title"
                + " asc ";
        // Each of the three passes is capped at 10 rows on its own.
        final String MAX_LIMIT_ROWS = "10";

        Cursor l1 = qb.query(database, projection, selection, selectionArgs,
                null, null, orderBy, MAX_LIMIT_ROWS);

        // Second pass: prefix matches, leaving out the exact title the first pass already
        // returned. For input "go" the arguments are "go%" and "go".
        final String selection2 = "title like ? and title != ?";
        String[] mSelectionArgs = new String[] { selectionArgs[0]+"%",selectionArgs[0] };
        Cursor l2 = qb.query(database, projection, selection2, mSelectionArgs,
                null, null, orderBy, MAX_LIMIT_ROWS);

        // Third pass: titles containing the text anywhere but not starting with it; "%go%" without
        // "go%" keeps "ago" and drops "gone", which the second pass has.
        final String selection3 = "title like ? and title NOT LIKE ?";
        mSelectionArgs = new String[] { "%"+selectionArgs[0]+"%", selectionArgs[0]+"%" };

        final Cursor l3 = qb.query(database, projection, selection3, mSelectionArgs,
                null, null, orderBy, MAX_LIMIT_ROWS);
        Cursor mergeCursor;
        // Counts only the exact and prefix passes: 3 exact and 6 prefix rows give 9, so the
        // contains pass is appended, while 10 or more leaves it out and closes its cursor.
        int size = l1.getCount() + l2.getCount();
        l1.moveToFirst();
        l2.moveToFirst();
        l3.moveToFirst();

        if(size < 10){
            mergeCursor = new MergeCursor(new Cursor[] {l1,l2,l3});
        } else {
            mergeCursor = new MergeCursor(new Cursor[] {l1,l2});
            l3.close();
        }


        return mergeCursor;
    }

    public Cursor getWords(String[] query) {
        // Titles starting with the text come before titles only containing it
        String sql = "SELECT * from (SELECT  a. id,a.title,a.intro_img,a.content,a.tacgia,a.is_voted,a.vote from stories as a "
                + " where a.title like ? ORDER BY  CASE  WHEN a.title like ? THEN 1 WHEN a.title like ? THEN 2  END , LOWER(title), title asc  LIMIT 40)";

        // The three arguments fill the WHERE, rank-1 and rank-2 placeholders in order. For "go",
        // "gone" gets rank 1 and "ago" rank 2, and titles of equal rank are then ordered by
        // LOWER(title). The caller owns the returned cursor and must close it.
        return database.rawQuery(sql, new String[] { "%" + query[0] + "%", query[0] + "%", "%" + query[0] + "%" });
    }


    /**
     * Return a Cursor over the story with the given id.
     *
     * @return Cursor moved to the matching row, or null if the query fails.
     */

    public Cursor getCWord(String mWordId) {

        Story story = new Story();
        story.setId(0L);
        story.setTitle("");
        try{
            Cursor cursor = database
                    .rawQuery("SELECT * FROM stories WHERE id = ?", new String[] { mWordId });
            // The cursor is returned positioned on the row, or past the end when the id matches
            // nothing; the caller owns it and must close it.
            cursor.moveToNext();
            return cursor;
        }catch (Exception e){}
        return null;
    }

    /**
     * Appends one tested row per call stamped with today's date; getTested later adds up the rows
     * sharing a date.
     */
    public void updateTested(int correct,int total) {
        ContentValues values = new ContentValues();
        values.put("correct", correct);
        values.put("total", total);
        // yyyy-MM-dd sorts as text in date order, which getTested relies on when it orders by
        // date.
        String dateCorrect = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        values.put("date", dateCorrect);

        database.insert("tested", null, values);
    }

    /**
     * Sums correct and total per day for the 10 most recent dates. The query sorts newest first to
     * pick those days, and the loop walks from the last row back to the first, so the list comes
     * out oldest first.
     */
    public List<Tested> getTested() {
        String sql = "SELECT SUM(correct) as corrected, SUM(total) as totaled, date FROM \"tested\" WHERE 1 GROUP BY date order by date desc limit 10";
        Cursor cursor = database.rawQuery(sql, null);
        List<Tested> list = new ArrayList<Tested>();
        // On an empty table moveToLast leaves the cursor before the first row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToLast();
        while (!cursor.isBeforeFirst()) {
            Tested tested = new Tested();
            tested.setCorrect(cursor.getInt(0));
            tested.setTotal(cursor.getInt(1));
            tested.setDate(cursor.getString(2));
            list.add(tested);
            cursor.moveToPrevious();
        }
        cursor.close();
        return list;
    }
}
