// Stand-in for bga-photopicker's BGASortableNinePhotoLayout: an editable grid of up to
// getMaxItemCount() (9) photos in three columns, each with a small delete corner, plus a "+" cell
// while there is room and the plus switch is on. Taps go to the Delegate; when sortable, a long
// press drags a photo to a new place.
package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends RecyclerView {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_PLUS = 1;

    private final CellAdapter mAdapter = new CellAdapter();
    private ArrayList<String> mData = new ArrayList<>();
    private boolean mPlusSwitchOpened = true;
    private boolean mSortable = true;
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder holder) {
                boolean photo = holder.getItemViewType() == TYPE_PHOTO;
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(mSortable && photo ? drag : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                if (to.getItemViewType() != TYPE_PHOTO) {
                    return false;
                }
                mData.add(to.getAdapterPosition(), mData.remove(from.getAdapterPosition()));
                mAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    /** Inside a scrolling parent every row is laid out: the grid is as tall as its cells. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightSpec);
    }

    /** Photos are loaded with the view's own context, so nothing is kept from the activity. */
    public void init(Activity activity) {
    }

    public void setIsPlusSwitchOpened(boolean opened) {
        mPlusSwitchOpened = opened;
        mAdapter.notifyDataSetChanged();
    }

    public void setIsSortable(boolean sortable) {
        mSortable = sortable;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The grid's own list: changes made to it show the next time the grid is redrawn. */
    public ArrayList<String> getData() {
        return mData;
    }

    public void setData(ArrayList<String> photos) {
        mData = photos != null ? photos : new ArrayList<String>();
        mAdapter.notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<String> photos) {
        mData.addAll(photos);
        mAdapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    public int getItemCount() {
        return mData.size();
    }

    public int getMaxItemCount() {
        return 9;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }

    private class CellAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mData.size() + (mPlusSwitchOpened && mData.size() < getMaxItemCount() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < mData.size() ? TYPE_PHOTO : TYPE_PLUS;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(new BGABaseNinePhotoLayout.SquareCell(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final BGABaseNinePhotoLayout.SquareCell cell = (BGABaseNinePhotoLayout.SquareCell) holder.itemView;
            cell.removeAllViews();
            if (holder.getItemViewType() == TYPE_PLUS) {
                TextView plus = label("+", 40, Color.GRAY, Color.rgb(238, 238, 238));
                cell.addView(plus, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), mData);
                    }
                });
                return;
            }
            cell.addView(BGABaseNinePhotoLayout.photo(getContext(), mData.get(position)));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, mData.get(p), mData);
                }
            });
            int size = (int) (22 * getResources().getDisplayMetrics().density);
            TextView delete = label("×", 16, Color.WHITE, Color.argb(160, 0, 0, 0));
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, mData.get(p), mData);
                }
            });
        }

        private TextView label(String text, int sizeSp, int textColor, int background) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setTextSize(sizeSp);
            label.setTextColor(textColor);
            label.setBackgroundColor(background);
            label.setGravity(Gravity.CENTER);
            return label;
        }
    }
}
