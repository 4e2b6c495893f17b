/*
 * Feedback configuration with public fields and no accessors, holding its options as a list of
 * FeedbackConfigOption entries.
 */
package cn.telrinex.libs.metro.bean;

import java.util.List;

public class FeedbackConfig {
    public int id;
    public String app_name;
    public String add_time;
    public int app_id;
    public int type;
    public String title;
    public String name;
    public String content;
    public int show_rate;
    public int option_type;
    public int status;
    public List<FeedbackConfigOption> options;
}
