package cn.zaltador.metro.metroview;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static final int metroView = 2131231110;
  }

  public static final class string {
    private string() {
    }

    public static final int app_name = 2131755036;

    public static final int pull_up__view_line_and_station = 2131755146;
  }

  public static final class style {
    private style() {
    }

    public static final int Theme_Metro = 2131821144;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int bg_map_line_pattern = 2131165288;

    public static final int bg_transfer_part_frame = 2131165311;

    public static final int ic_down = 2131165352;

    public static final int ic_launcher_background = 2131165374;

    public static final int ic_launcher_foreground = 2131165375;

    public static final int ic_map_arrow = 2131165380;

    public static final int ic_map_washroom = 2131165383;

    public static final int ic_new_end = 2131165392;

    public static final int ic_new_start = 2131165393;

    public static final int ic_new_transfer = 2131165394;

    public static final int ic_transfer = 2131165415;

    public static final int ic_up = 2131165422;

    public static final int av_start_station = 2131165271;

    public static final int vector_new_start = 2131165526;

    public static final int av_end_station = 2131165270;

    public static final int vector_new_end = 2131165525;

    public static final int av_transfer_station_arrow_down = 2131165272;

    public static final int vector_transfer_station_arrow_down = 2131165527;

    public static final int av_transfer_station_arrow_up = 2131165273;

    public static final int vector_transfer_station_arrow_up = 2131165528;

    public static final int av_transfer_via_station = 2131165274;

    public static final int vector_transfer_via_point = 2131165529;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 2131558400;

    public static final int ic_launcher_round = 2131558401;
  }

  public static final class layout {
    private layout() {
    }

    public static final int metro_view_metro_map = 2131427496;
  }

  public static final class animator {
    private animator() {
    }

    public static final int anim_end_station = 2130837504;

    public static final int anim_start_station = 2130837505;

    public static final int anim_transfer_station_arrow_down = 2130837506;

    public static final int anim_transfer_station_arrow_up = 2130837507;

    public static final int anim_transfer_via_circle = 2130837508;

    public static final int anim_transfer_via_circle_1 = 2130837509;

    public static final int anim_transfer_via_circle_group = 2130837510;

    public static final int anim_transfer_via_circle_group_1 = 2130837511;

    public static final int anim_transfer_via_point = 2130837512;

    public static final int anim_transfer_via_point_group = 2130837513;
  }

  public static final class color {
    private color() {
    }

    public static final int black = 2131034145;

    public static final int black_50 = 2131034146;

    public static final int color_525252 = 2131034162;

    public static final int purple_200 = 2131034705;

    public static final int purple_500 = 2131034706;

    public static final int purple_700 = 2131034707;

    public static final int teal_200 = 2131034724;

    public static final int teal_700 = 2131034725;

    public static final int white = 2131034740;
  }
}
