/*
 * Shows the audio lessons chosen by catId, read through the application's DaoSession: the liked
 * ones, the most recently updated ones, or one category's lessons. On creation the list scrolls to
 * the position stored in the int preference "saudio". A tap saves the tapped position and replaces
 * frame_container with a PlayAudioFragment initialised with that lesson. init has to be called
 * before the view is created, because onCreateView unboxes catId.
 */
package com.ixvodor.englishgrammer.listen.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.listen.adapter.ListAudiosAdapter;
import com.ixvodor.englishgrammer.listen.model.AudioLesson;
import com.ixvodor.englishgrammer.listen.model.AudioLessonDao;
import com.ixvodor.englishgrammer.listen.model.DaoSession;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;

import java.util.List;

/**
 * Lessons of one drawer entry. A tap opens the lesson in PlayAudioFragment; the tapped position is
 * kept as "saudio" so the list comes back there.
 */
public class ListAudiosFragment extends Fragment {
    private Long catId;
    /**
     * Kept as a field so the click listener can map a tapped position back to the same lesson the
     * adapter shows.
     */
    private List<AudioLesson> lessons;

    /**
     * 0 lists the liked lessons, -1 the 21 most recently updated, any other id that category.
     */
    public void init(Long catId) {
        this.catId = catId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_audios, container, false);
        final TrungstormsixHelper helper = new TrungstormsixHelper(getActivity());
        DaoSession daoSession = ((MyApplication) getActivity().getApplication()).getDaoSession();
        AudioLessonDao lessonDao = daoSession.getAudioLessonDao();
        if (catId == 0) {
            // A lesson counts as liked when its Liked column equals 1.
            lessons = lessonDao.queryBuilder().where(AudioLessonDao.Properties.Liked.eq(1)).list();
        } else if (catId == -1) {
            // Newest first by the Updated column, capped at 21 rows.
            lessons = lessonDao.queryBuilder().orderDesc(AudioLessonDao.Properties.Updated).limit(21).list();
        } else {
            // Loads the category entity by its id and takes the lessons that are related to it.
            lessons = daoSession.getAudioCatDao().load(catId).getLessons();
        }

        ListView listView = (ListView) rootView.findViewById(R.id.list);
        listView.setAdapter(new ListAudiosAdapter(getActivity(), lessons));
        // Scrolls to the position saved by the last tap.
        listView.setSelection(helper.getIntPref("saudio"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the fragment is replaced, so it is the one
                // restored when this list is next built.
                helper.setIntPref("saudio", position);
                PlayAudioFragment fragment = new PlayAudioFragment();
                fragment.init(lessons.get(position));
                // The transaction is not added to the back stack.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).commit();
            }
        });
        return rootView;
    }
}
