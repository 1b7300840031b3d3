/*
 * Lists story titles, inflating one story_list_card per row and showing the title stored at that
 * row's position.
 */
package com.lansalor.funnystoryhindi.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lansalor.funnystoryhindi.R;

import java.util.ArrayList;

public class StoryListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    ArrayList<String> StoryTitle;


    public StoryListAdapter(Activity context, ArrayList<String> story_title) {
        super(context, R.layout.story_list_card, story_title);
        this.context = context;
        this.StoryTitle = story_title;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater =context.getLayoutInflater();
        // Each call inflates a fresh row; the recycled view passed in is not reused.
        View rowView =inflater.inflate(R.layout.story_list_card, null,true);

        TextView txtTitle = rowView.findViewById(R.id.story_name);
        txtTitle.setText(StoryTitle.get(position));
        return rowView;
    }
}
