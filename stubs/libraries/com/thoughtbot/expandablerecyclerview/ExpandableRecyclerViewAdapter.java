/*
 * Stand-in for the library com.thoughtbot:expandablerecyclerview (not served here), with the
 * members the app calls. It shows each group as one row followed, while the group is expanded, by
 * one row per child; tapping a group row expands or collapses it. All groups start collapsed.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {
    /** View type of a child row. */
    protected static final int CHILD = 1;
    /** View type of a group row. */
    protected static final int GROUP = 2;

    protected List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expandedGroups = new HashSet<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case GROUP:
                GVH gvh = onCreateGroupViewHolder(parent, viewType);
                gvh.setOnGroupClickListener(this);
                return gvh;
            case CHILD:
                return onCreateChildViewHolder(parent, viewType);
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) {
            bindGroup((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }

    /** Binds a group row, then tells it whether its group is open. */
    protected void bindGroup(GVH holder, int position, ExpandableGroup group) {
        onBindGroupViewHolder(holder, position, group);
        if (expandedGroups.contains(group)) {
            holder.expand();
        } else {
            holder.collapse();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (expandedGroups.contains(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    /**
     * The group index and child index (-1 for the group row itself) of a flat position.
     */
    protected int[] unflatten(int flatPos) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            ExpandableGroup group = groups.get(i);
            if (flatPos == start) {
                return new int[]{i, -1};
            }
            int children = expandedGroups.contains(group) ? group.getItemCount() : 0;
            if (flatPos <= start + children) {
                return new int[]{i, flatPos - start - 1};
            }
            start += 1 + children;
        }
        throw new IndexOutOfBoundsException("Unknown flat position " + flatPos);
    }

    /** Expands a collapsed group or collapses an expanded one. */
    @Override
    public boolean onGroupClick(int flatPos) {
        if (flatPos == RecyclerView.NO_POSITION) {
            return false;
        }
        ExpandableGroup group = groups.get(unflatten(flatPos)[0]);
        boolean expand = !expandedGroups.contains(group);
        if (expand) {
            expandedGroups.add(group);
        } else {
            expandedGroups.remove(group);
        }
        notifyItemChanged(flatPos);
        if (group.getItemCount() > 0) {
            if (expand) {
                notifyItemRangeInserted(flatPos + 1, group.getItemCount());
            } else {
                notifyItemRangeRemoved(flatPos + 1, group.getItemCount());
            }
        }
        return expand;
    }

    /** Whether the group whose row is at this flat position is expanded. */
    public boolean isGroupExpanded(int flatPos) {
        return expandedGroups.contains(groups.get(unflatten(flatPos)[0]));
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandedGroups.contains(group);
    }
}
