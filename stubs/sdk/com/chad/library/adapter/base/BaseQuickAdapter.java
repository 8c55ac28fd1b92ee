// Small replacement for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (support RecyclerView):
// one row layout bound through convert(), header/footer/empty views, a load-more footer and the
// item and child click listeners. Written from the app's calls only (see shared/notes/E.md 2c).
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // View types of the extra rows; data rows use 0 (one layout) or the items' own types.
    private static final int HEADER_VIEW = 0x7ff00001;
    private static final int EMPTY_VIEW = 0x7ff00002;
    private static final int FOOTER_VIEW = 0x7ff00003;
    private static final int LOAD_MORE_VIEW = 0x7ff00004;

    // Load-more states.
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    private final int layoutResId;
    private final List<T> data;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;

    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private int loadState = LOAD_IDLE;
    /** Text of the load-more row bound last, updated when the state changes. */
    private TextView loadMoreText;

    /** The caller's list is kept as it is: callers change it and then notify. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * Turns on the load-more row: while the data list is not empty a row follows the data (and
     * the footers); when it is bound and no load is running, the listener is asked for the next
     * page. The RecyclerView is kept for setEmptyView(int).
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadState = LOAD_IDLE;
        if (recyclerView != null && this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        notifyChanged();
    }

    /** The page asked for has arrived: the next bind of the load-more row asks for another. */
    public void loadMoreComplete() {
        loadState = LOAD_IDLE;
        showLoadState();
    }

    /** No more pages: the row says so and asks for nothing until loadMoreComplete(). */
    public void loadMoreEnd() {
        loadState = LOAD_END;
        showLoadState();
    }

    /** The page failed: the row offers a retry on tap. */
    public void loadMoreFail() {
        loadState = LOAD_FAIL;
        showLoadState();
    }

    /** Shown in place of the data rows while the data list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyChanged();
    }

    /** Inflates the layout against the RecyclerView given to setOnLoadMoreListener or attached. */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("setEmptyView(int) needs the RecyclerView: attach the adapter or call setOnLoadMoreListener first");
        }
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newContainer(header.getContext());
        }
        addTo(headerLayout, header);
        notifyChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newContainer(footer.getContext());
        }
        addTo(footerLayout, footer);
        notifyChanged();
    }

    public void removeFooterView(View footer) {
        if (footerLayout != null && footer != null && footer.getParent() == footerLayout) {
            footerLayout.removeView(footer);
            notifyChanged();
        }
    }

    // ---- counts and positions -------------------------------------------------------------

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean emptyShown() {
        return data.isEmpty() && emptyView != null;
    }

    private int loadMoreCount() {
        return loadMoreListener != null && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (emptyShown() ? 1 : data.size()) + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position;
        if (p < headerCount()) {
            return HEADER_VIEW;
        }
        p -= headerCount();
        if (emptyShown()) {
            if (p == 0) {
                return EMPTY_VIEW;
            }
            p -= 1;
        } else {
            if (p < data.size()) {
                return getDefItemViewType(p);
            }
            p -= data.size();
        }
        if (p < footerCount()) {
            return FOOTER_VIEW;
        }
        return LOAD_MORE_VIEW;
    }

    /** View type of the data row at this index of the data list. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Row layout of a data view type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    private static boolean isExtraType(int viewType) {
        return viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == FOOTER_VIEW || viewType == LOAD_MORE_VIEW;
    }

    // ---- holders ---------------------------------------------------------------------------

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (isExtraType(viewType)) {
            // Extra rows get a plain holder around a fresh frame; the single header/footer/empty
            // view is moved into whichever frame is bound.
            FrameLayout frame = new FrameLayout(context);
            int height = viewType == EMPTY_VIEW ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (viewType == LOAD_MORE_VIEW) {
                frame.addView(newLoadMoreView(context));
            }
            BaseViewHolder holder = new BaseViewHolder(frame);
            holder.setAdapter(this);
            return (K) holder;
        }
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final K holder = createHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = dataPosition(holder);
                    if (position >= 0) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                mount(holder, headerLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case EMPTY_VIEW:
                mount(holder, emptyView, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case FOOTER_VIEW:
                mount(holder, footerLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case LOAD_MORE_VIEW:
                bindLoadMore(holder);
                break;
            default:
                convert(holder, data.get(position - headerCount()));
                break;
        }
    }

    /** Position in the data list of the row the holder shows (headers not counted), or -1. */
    private int dataPosition(RecyclerView.ViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        return layoutPosition - headerCount();
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        if (onItemChildClickListener != null) {
            int position = dataPosition(holder);
            if (position >= 0) {
                onItemChildClickListener.onItemChildClick(this, view, position);
            }
        }
    }

    /**
     * Makes K from the adapter's generic superclass: plain BaseViewHolder, a static nested or
     * top-level holder with a (View) constructor, or an inner holder of the adapter.
     */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = holderClass();
        if (holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Class<?> outer = holderClass.getEnclosingClass();
                if (!outer.isInstance(this)) {
                    throw new IllegalStateException(holderClass.getName() + " is an inner class of " + outer.getName() + ", not of this adapter");
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(outer, View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot make " + holderClass.getName() + " from a View", e);
        }
    }

    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    Class<?> raw = null;
                    if (argument instanceof Class) {
                        raw = (Class<?>) argument;
                    } else if (argument instanceof ParameterizedType) {
                        raw = (Class<?>) ((ParameterizedType) argument).getRawType();
                    }
                    if (raw != null && BaseViewHolder.class.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }

    // ---- extra rows ------------------------------------------------------------------------

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private static void addTo(LinearLayout container, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams given = view.getLayoutParams();
        int width = given != null ? given.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(view, new LinearLayout.LayoutParams(width, height));
    }

    /** Puts the one header/footer/empty view into the frame of the holder being bound. */
    private static void mount(BaseViewHolder holder, View content, int height) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (content == null || content.getParent() == frame) {
            return;
        }
        frame.removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private static TextView newLoadMoreView(Context context) {
        TextView text = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private void bindLoadMore(BaseViewHolder holder) {
        loadMoreText = (TextView) ((FrameLayout) holder.itemView).getChildAt(0);
        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadState == LOAD_FAIL && loadMoreListener != null) {
                    loadState = LOAD_LOADING;
                    showLoadState();
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
        if (loadState == LOAD_IDLE && loadMoreListener != null) {
            loadState = LOAD_LOADING;
            showLoadState();
            loadMoreListener.onLoadMoreRequested();
        } else {
            showLoadState();
        }
    }

    private void showLoadState() {
        if (loadMoreText == null) {
            return;
        }
        switch (loadState) {
            case LOAD_FAIL:
                loadMoreText.setText("加载失败，点击重试");
                break;
            case LOAD_END:
                loadMoreText.setText("没有更多了");
                break;
            default:
                loadMoreText.setText("正在加载…");
                break;
        }
    }

    /** notifyDataSetChanged, deferred when it would come in the middle of a layout pass. */
    private void notifyChanged() {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    // ---- RecyclerView ----------------------------------------------------------------------

    /** Keeps the RecyclerView and, under GridLayoutManager, gives extra rows the full width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isExtraType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }
}
