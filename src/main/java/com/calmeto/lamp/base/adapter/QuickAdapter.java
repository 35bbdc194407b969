/*
 * Provides a generic RecyclerView adapter that subclasses complete by naming a layout per view
 * type and filling each row in convert. The adapter inflates rows through VH.get and passes the
 * list element for each position to convert. VH caches child views by id so repeated binds of a
 * recycled row skip findViewById. Its setter helpers look up a child by id and apply one property
 * to it, such as text, visibility, an image, a tint or a background.
 */
package com.calmeto.lamp.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {

    /**
     * The caller's list reference is stored as given, so later changes to that list are what the
     * adapter reads on the next bind or count.
     */
    private List<T> mDatas;



    /**
     * 加载布局
     *
     * @param viewType 当前ViewHolder
     * @return 返回要显示的布局
     */
    public abstract int getLayoutId(int viewType);

    public QuickAdapter(List<T> datas) {
        this.mDatas = datas;
    }


    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout comes from getLayoutId, so a subclass can return a different layout for each
        // viewType.
        return VH.get(parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Reads the element at the bound position from the stored list and passes it to convert
        // with that position.
        convert(holder, mDatas.get(position), position);
    }

    /**
     * 对viewHolder中所有view赋值、写事件
     *
     * @param holder   子布局
     * @param t        实体数据
     * @param position 当前位置
     */
    public abstract void convert(VH holder, T t, int position);


    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private View mConvertView;
        /**
         * Maps a view id to the child view already found in this row, filled lazily by getView.
         */
        private SparseArray<View> mViews;

        private VH(@NonNull View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<>();
        }


        /**
         * 利用layoutid 创建出ViewHolder
         *
         * @param parent
         * @param layoutId
         * @return
         */
        public static VH get(ViewGroup parent, int layoutId) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(
                    layoutId, parent, false);
            return new VH(convertView);
        }


        /**
         * 从缓存中取到要显示的子布局 同时将子布局缓存
         *
         * @param viewId
         * @param <T>
         * @return
         */
        public <T extends View> T getView(int viewId) {
            // SparseArray.get returns null both for an id never looked up and for an id cached as
            // null, so either case leads to a fresh search.
            View view = mViews.get(viewId);
            if (view == null) {
                try {
                    view = mConvertView.findViewById(viewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mViews.put(viewId, view);
            }
            // The cast is unchecked, so the type the caller assigns to must match the child's real
            // class or the assignment throws ClassCastException.
            return (T) view;
        }


        public void setVisible(int viewId, boolean visible) {
            View view = getView(viewId);
            if (null != view) {
                // GONE removes the view from layout, unlike hiddenView, which uses INVISIBLE and
                // keeps its space.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        public void setText(int viewId, String text) {
            TextView view = getView(viewId);
            if (null != view) {
                view.setText(text);
            }
        }

        public void setImage(Context context, int viewId, String url, int placeholderId) {
            ImageView imageView = getView(viewId);
            // An empty url returns early, so a recycled row keeps whatever image it showed before.
            if (TextUtils.isEmpty(url) || imageView == null)
                return;
            Glide.with(context).load(url).placeholder(placeholderId).into(imageView);
        }


        public void setImage(int viewId,int imageId){
            ImageView imageView = getView(viewId);
            try{
                imageView.setImageResource(imageId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void setTextColor(int viewId, int colorId) {
            TextView view = getView(viewId);
            try {
                // colorId is passed straight to setTextColor, so it must be a packed ARGB color
                // value, not a resource id.
                view.setTextColor(colorId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public void hiddenView(int viewId, boolean isHidden){
            View view = getView(viewId);
            if (null != view) {
                view.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
            }
        }
        public void setBackground(Context context, int viewId, int colorId) {
            ImageView view = getView(viewId);
            if (context != null) {
                try {
                    // Here colorId is treated as a drawable resource id and resolved through the
                    // given Context.
                    Drawable drawable = context.getResources().getDrawable(colorId);
                    view.setBackground(drawable);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
      
        public void setBackgroundColor(int viewId, int colorId) {
            ImageView view = getView(viewId);
            if (null != view) {
                try {
                    // This overload takes an ARGB color value, whereas the Context overload below
                    // takes a color resource id and resolves it.
                    view.setBackgroundColor(colorId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        public void setImageResources(int viewId,int colorId){
            ImageView view = getView(viewId);
            try {
                view.setImageResource(colorId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        public void setImageSVG(int viewId, int resId){
            AppCompatImageView imageView = getView(viewId);
            try {
                imageView.setImageResource(resId);
            }catch (Exception e){e.printStackTrace();}
        }
        public void setTint(int viewId, int resId){
            AppCompatImageView imageView = getView(viewId);
            try {
                // resId is resolved to a color through the view's own Context before being applied
                // as the color filter.
                imageView.setColorFilter(imageView.getContext().getResources().getColor(resId));
            }catch (Exception e){e.printStackTrace();}
        }
        public void setBackgroundSVG(Context context,int viewId, int resId){
            AppCompatImageView imageView = getView(viewId);
            if(context !=null){
                try {
                    Drawable drawable = context.getResources().getDrawable(resId);
                    imageView.setBackground(drawable);
                }catch (Resources.NotFoundException e){e.printStackTrace();}
            }
        }

        @SuppressLint("ResourceType")
        public void setBackgroundColor(Context context, int viewId, int resId){
            // The target is cast to ConstraintLayout, so the id must name one.
            ConstraintLayout constraintLayout = getView(viewId);
            if(context !=null) {
                constraintLayout.setBackgroundColor(context.getResources().getColor(resId));
            }
        }

        public void setChecked(int viewId, boolean isChecked) {
            RadioButton button = getView(viewId);
            // There is no null check, so an id absent from the row throws here.
            button.setChecked(isChecked);
        }
    }
}
