/*
 * Binds course entries to cards, filling in the cover image, the title, the teacher's nickname and
 * a tag chosen from the course status.
 */
package com.belrivel.recipesearch.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.entity.Course;
import com.belrivel.recipesearch.util.ImageLoaderUtil;

public class CourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public CourseAdapter() {
        super(R.layout.resh_item_course);
    }

    @Override
    protected void convert(BaseViewHolder holder, Course item) {
        ImageLoaderUtil.loadImage((ImageView) holder.getView(R.id.ivCover), item.getHimg());
        // A missing teacher shows the unknown-teacher string. Status 5 gets the video-course
        // label, and any other status, including unset values, gets the other course label.
        holder.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvContent, item.getTeacher() == null ? holder.itemView.getResources().getString(R.string.resh_unknown_teacher) : item.getTeacher().getNickname())
                .setText(R.id.tvTag, item.getStatus() == 5 ? R.string.resh_video_course : R.string.resh_zhibo_course);

    }
}
