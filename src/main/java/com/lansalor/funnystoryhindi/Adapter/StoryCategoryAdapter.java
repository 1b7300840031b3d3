/*
 * Shows each story category as a card built from story_category_card, filling only its thumbnail
 * with a drawable looked up by name. The drawable names come from a second list that is matched to
 * the category list by position. A ViewHolder stored in each row's tag lets ListView reuse
 * recycled rows without repeating the findViewById lookups.
 */
package com.lansalor.funnystoryhindi.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansalor.funnystoryhindi.R;

import java.util.ArrayList;

public class StoryCategoryAdapter extends ArrayAdapter<String> {
    private final Activity context;
    ArrayList<String> Categorylist;
    /**
     * Drawable names in the same order as Categorylist, so it must hold at least as many entries
     * as the category list.
     */
    ArrayList<String> imgName;


    public StoryCategoryAdapter(Activity context, ArrayList<String> category,
                                ArrayList<String> imgName) {
        super(context, R.layout.story_category_card, category);
        this.context = context;
        this.Categorylist = category;
        this.imgName = imgName;

    }

    @Override
    public int getCount() {
        // The row count follows the category list alone, so imgName is indexed over that same
        // range.
        return Categorylist.size();
    }

    static class ViewHolder {
        TextView cat_title;
        ImageView cat_imageview;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        // A null view means there is no recycled row, so a new one is inflated and its holder is
        // attached as the tag.
        if(view == null) {

            view = inflater.inflate(R.layout.story_category_card, null);

            holder = new ViewHolder();
            holder.cat_title = view.findViewById(R.id.story_name);
            holder.cat_imageview = view.findViewById(R.id.thumbnail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The title is set to an empty string, so only the image carries each category.
        holder.cat_title.setText("");
        // Resolve the drawable resource by its name
        int resId = context.getResources().getIdentifier(imgName.get(position) , "drawable",context.getPackageName());
        System.out.println("Image:"+resId);
        holder.cat_imageview.setImageResource(resId);
        return view;
    }
    @Override
    public long getItemId(int pos) {
        // The row id is simply its position in the list.
        return pos;
    }


}
