package cn.telrinex.libs.metro.bean;

/**
 * Where an item of a sectioned list stands in its section, for StickySectionDecoration: the
 * section's title, the item's position in it and the section's size.
 */
public class GroupInfo {
    private final String title;
    private final int position;
    private final int groupLength;

    public GroupInfo(String title, int position, int groupLength) {
        this.title = title;
        this.position = position;
        this.groupLength = groupLength;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFirstViewInGroup() {
        return position == 0;
    }

    public boolean isLastViewInGroup() {
        return position == groupLength - 1;
    }
}
