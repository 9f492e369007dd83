/*
 * Binds a list of JunkType groups, each with child junk entries, to a
 * FloatTitleExpandableListView. Group rows show scan progress, selected or scanned size and a
 * tri-state checkbox, and child rows show name, icon, size and a checkbox. Checking a group calls
 * setAllChecked on it and checking a child calls setChecked on it; both then redraw through
 * notifyDataSetChanged and report to an optional listener. The adapter also answers the list
 * view's header-state queries and keeps a floating header, bound through bindHeader, that
 * refreshHeader updates when a child of the matching group changes.
 */
package com.security.antivirus.booster.master.clean.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.utils.AppUtils;
import com.security.antivirus.booster.master.clean.lib.utils.SizeFormatter;
import com.security.antivirus.booster.master.clean.source.model.JunkType;
import com.security.antivirus.booster.master.clean.widget.FloatTitleExpandableListView;
import com.security.antivirus.booster.master.clean.widget.IndeterminateCheckBox;
import com.security.antivirus.booster.master.clean.widget.SizeTextView;
import com.security.antivirus.booster.master.clean.widget.cpv.CircularProgressView;

import java.util.List;

public class JunkExpandableAdapter extends BaseExpandableListAdapter implements
        FloatTitleExpandableListView.HeaderStateResolver {
    private Context context;
    /**
     * Held by reference and indexed by every position-based method, so changes the caller makes to
     * it show after the next notifyDataSetChanged.
     */
    private List<JunkType> groups;
    private FloatTitleExpandableListView listView;

    /**
     * Set by bindHeader; refreshHeader updates headerView only when a changed group's type equals
     * headerPosition, and does nothing while headerView is null.
     */
    private int headerPosition;
    private View headerView;

    /**
     * Both listeners are optional and are null-checked before each call.
     */
    private OnGroupCheckedListener groupListener;
    private OnChildCheckedListener childListener;

    public JunkExpandableAdapter(Context context, List<JunkType> groups,
                                 FloatTitleExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }

    /**
     * Adds the view to the list view itself, not to the groups this adapter serves.
     */
    public void addHeader(View view) {
        listView.addHeaderView(view);
    }

    /**
     * Ids are the positions themselves, for both children and groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions past the end count as empty instead of throwing; resolveState also goes
        // through this guard.
        if (groupPosition >= groups.size()) {
            return 0;
        }
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is inflated and its views cached in a holder stored as the tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.clean_first_item, parent, false);
            holder = new GroupViewHolder();
            holder.layout = convertView.findViewById(R.id.clean_first_item_layout);
            holder.title = convertView.findViewById(R.id.clean_first_title_textview);
            holder.icon = convertView.findViewById(R.id.clean_first_title_img);
            holder.size = convertView.findViewById(R.id.clean_first_size_textview);
            holder.checkBox = convertView.findViewById(R.id.clean_first_item_checkbox);
            holder.progressBar = convertView.findViewById(R.id.clean_first_item_progressbar);
            holder.arrow = convertView.findViewById(R.id.iv_clean_arrow);

            holder.lineTop = convertView.findViewById(R.id.line);
            holder.lineBottom = convertView.findViewById(R.id.line1);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // When expanded, the arrow shows the open icon, the top line is hidden and the bottom line
        // shown; when collapsed, the reverse. These are skipped when no list view was given.
        if (listView != null) {
            holder.arrow.setImageResource(listView.isGroupExpanded(groupPosition) ? R.mipmap.ic_junk_open : R.mipmap.ic_junk_retract);

            holder.lineTop.setVisibility(listView.isGroupExpanded(groupPosition) ? View.GONE : View.VISIBLE);
            holder.lineBottom.setVisibility(listView.isGroupExpanded(groupPosition) ? View.VISIBLE : View.GONE);
        }

        // The arrow and lines are already set for recycled views, but an out-of-range position
        // returns before any group data is read.
        if (groupPosition >= groups.size()) {
            return convertView;
        }
        JunkType junkType = groups.get(groupPosition);
        // The layout is hidden for types 0 and 2, and for other types once their scan has finished
        // with no children; e.g. type 1 still scanning stays visible, while type 1 finished with 0
        // children is hidden.
        boolean isShowLinearLayout = true;
        if (junkType.getType() == 0 || junkType.getType() == 2) {
            isShowLinearLayout = false;
        } else if (junkType.isScanFinished() && junkType.getChildren().size() <= 0) {
            isShowLinearLayout = false;
        }
        holder.layout.setVisibility(isShowLinearLayout ? View.VISIBLE : View.GONE);
        // The spinner shows only while the group has no children yet and its scan is still
        // running.
        holder.progressBar.setVisibility(junkType.getChildren().size() > 0 || junkType
                .isScanFinished() ? View.GONE : View.VISIBLE);

        // The group's type indexes the shared title and icon arrays.
        holder.title.setText(JunkType.titleResIds[junkType.getType()]);
        holder.icon.setBackgroundResource(JunkType.iconResIds[junkType.getType()]);

        // refresh size
        if (junkType.getSelectedSize() > 0) {
            // Once anything is selected, cancelAnimation is called and the formatted selected size
            // is shown; otherwise the scanned size is passed to setSize.
            holder.size.cancelAnimation();
            holder.size.setText(SizeFormatter.formatSize(junkType.getSelectedSize()));
        } else {
            holder.size.setSize(junkType.getScannedSize());
        }
        // INVISIBLE, not GONE, keeps the space of the checkbox and arrow for groups with no
        // children, so row layouts stay aligned.
        holder.checkBox.setVisibility(junkType.getChildren().size() > 0 ?
                View.VISIBLE : View.INVISIBLE);
        holder.arrow.setVisibility(junkType.getChildren().size() > 0 ?
                View.VISIBLE : View.INVISIBLE);

        // The listener is detached before the bound state is set, so a box that reports setState
        // cannot fire onGroupChecked for the previous group on a recycled row; it is then
        // reattached with this group captured.
        holder.checkBox.setOnStateChangedListener(null);
        holder.checkBox.setState(junkType.getCheckState());
        holder.checkBox.setOnStateChangedListener((box, isChecked) -> onGroupChecked(junkType, box, isChecked));
        return convertView;
    }

    /**
     * Marks every child of the group, reports the group's selected size after that change together
     * with the new state, and then redraws all rows.
     */
    private void onGroupChecked(JunkType junkType, IndeterminateCheckBox box, Boolean isChecked) {
        junkType.setAllChecked(isChecked);

        if (groupListener != null) {
            groupListener.onGroupCheckedChanged(junkType.getSelectedSize(), isChecked);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A recycled view without a ChildViewHolder tag is not reused; a fresh child row is
        // inflated in its place.
        if (convertView == null || !(convertView.getTag() instanceof ChildViewHolder)) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.clean_second_item, parent, false);
            holder = new ChildViewHolder();
            holder.titleView = convertView.findViewById(R.id.clean_second_title_textview);
            holder.sizeView = convertView.findViewById(R.id.clean_second_size_textview);
            holder.checkBox = convertView.findViewById(R.id.clean_second_item_checkbox);
            holder.iconView = convertView.findViewById(R.id.clean_second_item_img);
            holder.layout = convertView.findViewById(R.id.clean_second_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if (groupPosition >= groups.size()) {
            return convertView;
        }
        BaseJunk baseJunk = (BaseJunk) groups.get(groupPosition).getChildren().get(childPosition);

        // title and icon depend on the group the child belongs to
        switch (groupPosition) {
            // Groups 0, 3 and 4 use the child's own name and icon; a position outside 0 to 5 keeps
            // whatever title and icon the recycled row had.
            case 0:
                holder.titleView.setText(baseJunk.getName());
                holder.iconView.setImageDrawable(baseJunk.getIcon());
                break;
            // Group 1 loads the icon from the package manager through AppUtils, using the child's
            // path.
            case 1:
                holder.titleView.setText(baseJunk.getName());
                Drawable icon = AppUtils.getAppIcon(context.getPackageManager(), baseJunk.getPath());
                holder.iconView.setImageDrawable(icon);
                break;
            // Groups 2 and 5 title the row with the package name and use a fixed folder or file
            // icon.
            case 2:
                holder.titleView.setText(baseJunk.getPackageName());
                holder.iconView.setImageResource(R.drawable.clean_default_folder_ic);
                break;
            case 3:
                holder.titleView.setText(baseJunk.getName());
                holder.iconView.setImageDrawable(baseJunk.getIcon());
                break;
            case 4:
                holder.titleView.setText(baseJunk.getName());
                holder.iconView.setImageDrawable(baseJunk.getIcon());
                break;
            case 5:
                holder.titleView.setText(baseJunk.getPackageName());
                holder.iconView.setImageResource(R.drawable.clean_default_file_ic);
                break;
        }
        holder.sizeView.setText(SizeFormatter.formatSize(baseJunk.getSize()));

        // Same detach, set and reattach order as for group rows, so restoring a recycled row's
        // state does not change another child.
        holder.checkBox.setOnStateChangedListener(null);
        holder.checkBox.setChecked(baseJunk.isChecked());
        holder.checkBox.setOnStateChangedListener((box, isChecked) -> onChildChecked(baseJunk,
                groupPosition, box, isChecked));
        // A tap anywhere on the row flips the checkbox, so any reaction goes through the state
        // listener set just above.
        holder.layout.setOnClickListener(v -> toggleChild(holder, v));
        return convertView;
    }

    /**
     * Updates the child, refreshes the floating header when the group exists, redraws so the
     * group's tri-state box and size follow, and then reports this child's size with its new
     * state.
     */
    private void onChildChecked(BaseJunk baseJunk, int groupPosition, IndeterminateCheckBox box, Boolean isChecked) {
        baseJunk.setChecked(isChecked);

        if (!groups.isEmpty() && groups.size() > groupPosition) {
            refreshHeader(groups.get(groupPosition));
        }

        notifyDataSetChanged();

        if (childListener != null) {
            childListener.onChildCheckedChanged(baseJunk.getSize(), isChecked);
        }
    }

    /**
     * Only flips the box; v is not read.
     */
    private static void toggleChild(ChildViewHolder holder, View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 1: collapsed group header, 2: last child of a group, 3: any other row
    @Override
    public int resolveState(int groupPosition, int childPosition) {
        // childPosition -1 is the group row. With 3 children: a collapsed group row gives 1, child
        // 2 gives 2, and an expanded group row or child 0 gives 3. For an expanded group with no
        // children, -1 equals 0 - 1, so its group row gives 2.
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 1;
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }
        return 3;
    }

    /**
     * Stores the view and index for later refreshHeader calls. The checkbox is shown and the
     * spinner hidden before the range check, so even an out-of-range index gets those; title and
     * icon are picked by the index, while getGroupView picks them by the group's type.
     */
    public void bindHeader(View view, int index) {
        headerView = view;
        headerPosition = index;
        TextView title = view.findViewById(R.id.clean_first_title_textview);
        ImageView icon = view.findViewById(R.id.clean_first_title_img);

        IndeterminateCheckBox checkBox = headerView.findViewById(R.id.clean_first_item_checkbox);
        TextView size = headerView.findViewById(R.id.clean_first_size_textview);
        checkBox.setVisibility(View.VISIBLE);
        view.findViewById(R.id.clean_first_item_progressbar).setVisibility(View.GONE);
        if (index >= groups.size()) {
            return;
        }
        size.setText(SizeFormatter.formatSize(groups.get(index).getSelectedSize()));
        checkBox.setState(groups.get(index).getCheckState());
        title.setText(JunkType.titleResIds[index]);
        icon.setBackgroundResource(JunkType.iconResIds[index]);

    }

    /**
     * Updates only the size text and checkbox state; title and icon stay as bindHeader set them.
     */
    private void refreshHeader(JunkType junkType) {
        if (headerView == null) {
            return;
        }

        int index = junkType.getType();
        if (index != headerPosition) {
            return;
        }

        IndeterminateCheckBox checkBox = headerView.findViewById(R.id.clean_first_item_checkbox);
        TextView size = headerView.findViewById(R.id.clean_first_size_textview);
        size.setText(SizeFormatter.formatSize(junkType.getSelectedSize()));
        checkBox.setState(junkType.getCheckState());
    }

    /**
     * Cached views of one group row, stored as the row's tag by getGroupView.
     */
    private static class GroupViewHolder {
        RelativeLayout layout;
        ImageView icon;
        TextView title;
        SizeTextView size;
        IndeterminateCheckBox checkBox;
        CircularProgressView progressBar;
        ImageView arrow;
        View lineTop, lineBottom;
    }

    private static class ChildViewHolder {
        private TextView titleView;
        private TextView sizeView;
        private IndeterminateCheckBox checkBox;
        private ImageView iconView;
        private View layout;
    }

    /**
     * Receives the group's selected size after setAllChecked and the new checked state.
     */
    public interface OnGroupCheckedListener {
        void onGroupCheckedChanged(long removableSize, boolean isChecked);
    }

    /**
     * Receives the size of the single child that changed and its new checked state.
     */
    public interface OnChildCheckedListener {
        void onChildCheckedChanged(long removableSize, boolean isChecked);
    }

    /**
     * Passing null stops group notifications.
     */
    public void setGroupCheckedListener(OnGroupCheckedListener listener) {
        this.groupListener = listener;
    }

    /**
     * Passing null stops child notifications.
     */
    public void setChildCheckedListener(OnChildCheckedListener listener) {
        this.childListener = listener;
    }
}
