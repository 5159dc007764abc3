package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static int alpha = 2130903090;
    public static int font = 2130903639;
    public static int fontProviderAuthority = 2130903641;
    public static int fontProviderCerts = 2130903642;
    public static int fontProviderFetchStrategy = 2130903644;
    public static int fontProviderFetchTimeout = 2130903645;
    public static int fontProviderPackage = 2130903646;
    public static int fontProviderQuery = 2130903647;
    public static int fontStyle = 2130903649;
    public static int fontVariationSettings = 2130903650;
    public static int fontWeight = 2130903651;
    public static int ttcIndex = 2130904524;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter = 2131035095;
    public static int notification_icon_bg_color = 2131035096;
    public static int ripple_material_light = 2131035110;
    public static int secondary_text_default_material_light = 2131035114;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131099740;
    public static int compat_button_inset_vertical_material = 2131099741;
    public static int compat_button_padding_horizontal_material = 2131099742;
    public static int compat_button_padding_vertical_material = 2131099743;
    public static int compat_control_corner_material = 2131099744;
    public static int compat_notification_large_icon_max_height = 2131099745;
    public static int compat_notification_large_icon_max_width = 2131099746;
    public static int notification_action_icon_size = 2131100770;
    public static int notification_action_text_size = 2131100771;
    public static int notification_big_circle_margin = 2131100772;
    public static int notification_content_margin_start = 2131100773;
    public static int notification_large_icon_height = 2131100774;
    public static int notification_large_icon_width = 2131100775;
    public static int notification_main_column_padding_top = 2131100776;
    public static int notification_media_narrow_margin = 2131100777;
    public static int notification_right_icon_size = 2131100778;
    public static int notification_right_side_padding_top = 2131100779;
    public static int notification_small_icon_background_padding = 2131100780;
    public static int notification_small_icon_size_as_large = 2131100781;
    public static int notification_subtext_size = 2131100782;
    public static int notification_top_pad = 2131100783;
    public static int notification_top_pad_large_text = 2131100784;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 2131165652;
    public static int notification_bg = 2131165653;
    public static int notification_bg_low = 2131165654;
    public static int notification_bg_low_normal = 2131165655;
    public static int notification_bg_low_pressed = 2131165656;
    public static int notification_bg_normal = 2131165657;
    public static int notification_bg_normal_pressed = 2131165658;
    public static int notification_icon_background = 2131165659;
    public static int notification_template_icon_bg = 2131165661;
    public static int notification_template_icon_low_bg = 2131165662;
    public static int notification_tile_bg = 2131165663;
    public static int notify_panel_notification_icon_bg = 2131165664;

    private drawable() {}
  }

  public static final class id {
    public static int action_container = 2131296322;
    public static int action_divider = 2131296324;
    public static int action_image = 2131296325;
    public static int action_text = 2131296332;
    public static int actions = 2131296333;
    public static int async = 2131296365;
    public static int blocking = 2131296392;
    public static int chronometer = 2131296479;
    public static int forever = 2131296590;
    public static int icon = 2131296620;
    public static int icon_group = 2131296621;
    public static int info = 2131296658;
    public static int italic = 2131296673;
    public static int line1 = 2131296788;
    public static int line3 = 2131296789;
    public static int normal = 2131296905;
    public static int notification_background = 2131296907;
    public static int notification_main_column = 2131296908;
    public static int notification_main_column_container = 2131296909;
    public static int right_icon = 2131296988;
    public static int right_side = 2131296989;
    public static int tag_transition_group = 2131297097;
    public static int tag_unhandled_key_event_manager = 2131297098;
    public static int tag_unhandled_key_listeners = 2131297099;
    public static int text = 2131297101;
    public static int text2 = 2131297102;
    public static int time = 2131297192;
    public static int title = 2131297193;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 2131361866;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action = 2131493083;
    public static int notification_action_tombstone = 2131493084;
    public static int notification_template_custom_big = 2131493085;
    public static int notification_template_icon_group = 2131493086;
    public static int notification_template_part_chronometer = 2131493087;
    public static int notification_template_part_time = 2131493088;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 2131886629;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 2131952177;
    public static int TextAppearance_Compat_Notification_Info = 2131952178;
    public static int TextAppearance_Compat_Notification_Line2 = 2131952179;
    public static int TextAppearance_Compat_Notification_Time = 2131952180;
    public static int TextAppearance_Compat_Notification_Title = 2131952181;
    public static int Widget_Compat_NotificationActionContainer = 2131952710;
    public static int Widget_Compat_NotificationActionText = 2131952711;

    private style() {}
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha = 0x00000003;
    public static int ColorStateListItem_android_alpha = 0x00000001;
    public static int ColorStateListItem_android_color = 0x00000000;
    public static int ColorStateListItem_android_lStar = 0x00000002;
    public static int ColorStateListItem_lStar = 0x00000004;
    public static int FontFamilyFont_android_font = 0x00000000;
    public static int FontFamilyFont_android_fontStyle = 0x00000002;
    public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
    public static int FontFamilyFont_android_fontWeight = 0x00000001;
    public static int FontFamilyFont_android_ttcIndex = 0x00000003;
    public static int FontFamilyFont_font = 0x00000005;
    public static int FontFamilyFont_fontStyle = 0x00000006;
    public static int FontFamilyFont_fontVariationSettings = 0x00000007;
    public static int FontFamilyFont_fontWeight = 0x00000008;
    public static int FontFamilyFont_ttcIndex = 0x00000009;
    public static int FontFamily_fontProviderAuthority = 0x00000000;
    public static int FontFamily_fontProviderCerts = 0x00000001;
    public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
    public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
    public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
    public static int FontFamily_fontProviderPackage = 0x00000005;
    public static int FontFamily_fontProviderQuery = 0x00000006;
    public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
    public static int GradientColorItem_android_color = 0x00000000;
    public static int GradientColorItem_android_offset = 0x00000001;
    public static int GradientColor_android_centerColor = 0x00000007;
    public static int GradientColor_android_centerX = 0x00000003;
    public static int GradientColor_android_centerY = 0x00000004;
    public static int GradientColor_android_endColor = 0x00000001;
    public static int GradientColor_android_endX = 0x0000000a;
    public static int GradientColor_android_endY = 0x0000000b;
    public static int GradientColor_android_gradientRadius = 0x00000005;
    public static int GradientColor_android_startColor = 0x00000000;
    public static int GradientColor_android_startX = 0x00000008;
    public static int GradientColor_android_startY = 0x00000009;
    public static int GradientColor_android_tileMode = 0x00000006;
    public static int GradientColor_android_type = 0x00000002;
    public static int[] ColorStateListItem = {
      16843173, 16843551, 16844359, 2130903090, 2130903772
    };
    public static int[] FontFamily = {
      2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648
    };
    public static int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130903639, 2130903649, 2130903650, 2130903651, 2130904524
    };
    public static int[] GradientColor = {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static int[] GradientColorItem = {
      16843173, 16844052
    };

    private styleable() {}
  }
}
