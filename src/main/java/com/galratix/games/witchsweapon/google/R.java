package com.galratix.games.witchsweapon.google;

public final class R
{
    public R()
    {
    }

    public static final class anim
    {

        public static final int lebian_center_animator = 2131034122;
        public static final int lebian_inner_animator = 2131034123;
        public static final int lebian_outer_animator = 2131034124;
    }


    public static final class attr
    {

        public static final int lebian_dot_color = 2130772253;
        public static final int lebian_dot_count = 2130772254;
    }


    public static final class color
    {

        public static final int navpage = 2131492935;
    }


    public static final class drawable
    {

        public static final int app_banner = 2130837587;
        public static final int app_icon = 2130837588;
        public static final int lebian_background = 2130837638;
        public static final int lebian_barcolor = 2130837639;
        public static final int lebian_btn_negative_normal = 2130837640;
        public static final int lebian_btn_negative_pressed = 2130837641;
        public static final int lebian_btn_positive_normal = 2130837642;
        public static final int lebian_btn_positive_pressed = 2130837643;
        public static final int lebian_center = 2130837644;
        public static final int lebian_center_img = 2130837645;
        public static final int lebian_check_box_bg = 2130837646;
        public static final int lebian_checkbox_bg_checked = 2130837647;
        public static final int lebian_checkbox_bg_normal = 2130837648;
        public static final int lebian_dialog_bg = 2130837649;
        public static final int lebian_dialog_button_negative = 2130837650;
        public static final int lebian_dialog_button_positive = 2130837651;
        public static final int lebian_dialog_transparent_bg = 2130837652;
        public static final int lebian_down_center = 2130837653;
        public static final int lebian_download_cancel = 2130837654;
        public static final int lebian_download_pause = 2130837655;
        public static final int lebian_download_resume = 2130837656;
        public static final int lebian_footer = 2130837657;
        public static final int lebian_header = 2130837658;
        public static final int lebian_inner_circle = 2130837659;
        public static final int lebian_main_background_normal = 2130837660;
        public static final int lebian_outer_circle = 2130837661;
        public static final int lebian_progress_bar = 2130837662;
        public static final int lebian_progress_bar_bg = 2130837663;
        public static final int notify_icon_small = 2130837682;
    }


    public static final class id
    {

        public static final int lebian_check_box = 2131558541;
        public static final int lebian_check_box_layout = 2131558540;
        public static final int lebian_content = 2131558538;
        public static final int lebian_dialog_layout = 2131558536;
        public static final int lebian_firstProgressBar = 2131558551;
        public static final int lebian_layout_progress = 2131558554;
        public static final int lebian_message = 2131558539;
        public static final int lebian_negativeButton = 2131558542;
        public static final int lebian_note_down_stop = 2131558550;
        public static final int lebian_note_down_tv = 2131558547;
        public static final int lebian_note_down_type = 2131558549;
        public static final int lebian_note_download_pb = 2131558548;
        public static final int lebian_note_image = 2131558544;
        public static final int lebian_note_progress_layout = 2131558545;
        public static final int lebian_note_progress_text = 2131558546;
        public static final int lebian_positiveButton = 2131558543;
        public static final int lebian_progressBar = 2131558556;
        public static final int lebian_progress_dialog_root = 2131558558;
        public static final int lebian_resource_status = 2131558555;
        public static final int lebian_text_first = 2131558552;
        public static final int lebian_text_progress = 2131558557;
        public static final int lebian_text_progress_loading = 2131558559;
        public static final int lebian_text_status = 2131558553;
        public static final int lebian_title = 2131558537;
        public static final int lebian_vm_cata_id_account_row_icon = 2131558560;
        public static final int lebian_vm_cata_id_account_row_text = 2131558561;
        public static final int lebian_vm_noti_id_button_0 = 2131558564;
        public static final int lebian_vm_noti_id_button_1 = 2131558568;
        public static final int lebian_vm_noti_id_button_2 = 2131558572;
        public static final int lebian_vm_noti_id_button_3 = 2131558576;
        public static final int lebian_vm_noti_id_button_4 = 2131558580;
        public static final int lebian_vm_noti_id_button_5 = 2131558584;
        public static final int lebian_vm_noti_id_button_6 = 2131558588;
        public static final int lebian_vm_noti_id_button_7 = 2131558592;
        public static final int lebian_vm_noti_id_button_8 = 2131558596;
        public static final int lebian_vm_noti_id_button_9 = 2131558600;
        public static final int lebian_vm_noti_id_button_content_0 = 2131558567;
        public static final int lebian_vm_noti_id_button_content_1 = 2131558571;
        public static final int lebian_vm_noti_id_button_content_2 = 2131558575;
        public static final int lebian_vm_noti_id_button_content_3 = 2131558579;
        public static final int lebian_vm_noti_id_button_content_4 = 2131558583;
        public static final int lebian_vm_noti_id_button_content_5 = 2131558587;
        public static final int lebian_vm_noti_id_button_content_6 = 2131558591;
        public static final int lebian_vm_noti_id_button_content_7 = 2131558595;
        public static final int lebian_vm_noti_id_button_content_8 = 2131558599;
        public static final int lebian_vm_noti_id_button_content_9 = 2131558603;
        public static final int lebian_vm_noti_id_button_leftpadding_0 = 2131558566;
        public static final int lebian_vm_noti_id_button_leftpadding_1 = 2131558570;
        public static final int lebian_vm_noti_id_button_leftpadding_2 = 2131558574;
        public static final int lebian_vm_noti_id_button_leftpadding_3 = 2131558578;
        public static final int lebian_vm_noti_id_button_leftpadding_4 = 2131558582;
        public static final int lebian_vm_noti_id_button_leftpadding_5 = 2131558586;
        public static final int lebian_vm_noti_id_button_leftpadding_6 = 2131558590;
        public static final int lebian_vm_noti_id_button_leftpadding_7 = 2131558594;
        public static final int lebian_vm_noti_id_button_leftpadding_8 = 2131558598;
        public static final int lebian_vm_noti_id_button_leftpadding_9 = 2131558602;
        public static final int lebian_vm_noti_id_button_toppading_0 = 2131558565;
        public static final int lebian_vm_noti_id_button_toppading_1 = 2131558569;
        public static final int lebian_vm_noti_id_button_toppading_2 = 2131558573;
        public static final int lebian_vm_noti_id_button_toppading_3 = 2131558577;
        public static final int lebian_vm_noti_id_button_toppading_4 = 2131558581;
        public static final int lebian_vm_noti_id_button_toppading_5 = 2131558585;
        public static final int lebian_vm_noti_id_button_toppading_6 = 2131558589;
        public static final int lebian_vm_noti_id_button_toppading_7 = 2131558593;
        public static final int lebian_vm_noti_id_button_toppading_8 = 2131558597;
        public static final int lebian_vm_noti_id_button_toppading_9 = 2131558601;
        public static final int lebian_vm_noti_id_fullcontent = 2131558562;
        public static final int lebian_vm_noti_id_origcontent = 2131558563;
    }


    public static final class layout
    {

        public static final int lebian_dialog = 2130968608;
        public static final int lebian_dl_notification = 2130968609;
        public static final int lebian_first_start = 2130968610;
        public static final int lebian_next_chapter = 2130968611;
        public static final int lebian_progress_dialog = 2130968612;
        public static final int lebian_vm_cata_choose_account_row = 2130968613;
        public static final int lebian_vm_cata_choose_account_type = 2130968614;
        public static final int lebian_vm_noti_layout_contentview = 2130968615;
        public static final int pay_result = 2130968637;
    }


    public static final class mipmap
    {

        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_background = 2130903041;
        public static final int ic_launcher_foreground = 2130903042;
    }


    public static final class raw
    {

        public static final int lebian_keep = 2131165184;
        public static final int lebian_releaseid = 2131165185;
    }


    public static final class string
    {

        public static final int app_name = 2131230933;
        public static final int lebian_Download_Error = 2131230786;
        public static final int lebian_Download_Error_retry = 2131230787;
        public static final int lebian_MD5_mismatch = 2131230788;
        public static final int lebian_MD5_of_original_file_mismatch = 2131230789;
        public static final int lebian_app_name = 2131230917;
        public static final int lebian_apply_patch_failed = 2131230790;
        public static final int lebian_authorities_error = 2131230791;
        public static final int lebian_authorities_error_new = 2131230918;
        public static final int lebian_button_cancel = 2131230792;
        public static final int lebian_button_ok = 2131230793;
        public static final int lebian_choose_by_user_bwbx = 2131230794;
        public static final int lebian_choose_by_user_twice_load = 2131230795;
        public static final int lebian_clean_now = 2131230796;
        public static final int lebian_continue_game = 2131230797;
        public static final int lebian_cur_version_no_prompt = 2131230798;
        public static final int lebian_demo_tips = 2131230799;
        public static final int lebian_dl_ask_update = 2131230800;
        public static final int lebian_dl_dl_background = 2131230801;
        public static final int lebian_dl_dl_failed = 2131230802;
        public static final int lebian_dl_dl_without_wifi = 2131230803;
        public static final int lebian_dl_dl_without_wifi_background = 2131230804;
        public static final int lebian_dl_space_not_enough = 2131230805;
        public static final int lebian_dl_status_connecting = 2131230806;
        public static final int lebian_dl_status_downloaded = 2131230807;
        public static final int lebian_dl_status_downloaded_install = 2131230808;
        public static final int lebian_dl_status_downloading = 2131230809;
        public static final int lebian_dl_status_extract = 2131230810;
        public static final int lebian_dl_status_no_network = 2131230811;
        public static final int lebian_dl_status_reconnecting = 2131230812;
        public static final int lebian_dl_status_updating = 2131230813;
        public static final int lebian_dl_unfinished_dl = 2131230814;
        public static final int lebian_dl_unfinished_dl_without_wifi = 2131230815;
        public static final int lebian_dl_update_wifi = 2131230816;
        public static final int lebian_dl_update_without_wifi = 2131230817;
        public static final int lebian_do_you_want_to_retry = 2131230818;
        public static final int lebian_download_all_note = 2131230819;
        public static final int lebian_download_all_note_al = 2131230820;
        public static final int lebian_download_all_note_interface = 2131230919;
        public static final int lebian_download_all_note_no_size = 2131230821;
        public static final int lebian_download_all_note_no_size_al = 2131230822;
        public static final int lebian_download_all_note_switch_gnet = 2131230823;
        public static final int lebian_download_background = 2131230824;
        public static final int lebian_download_failed = 2131230825;
        public static final int lebian_download_finished = 2131230826;
        public static final int lebian_download_full_res = 2131230827;
        public static final int lebian_download_full_res_without_wifi = 2131230828;
        public static final int lebian_download_in_data_conn = 2131230829;
        public static final int lebian_download_later = 2131230830;
        public static final int lebian_download_missing_note = 2131230831;
        public static final int lebian_download_not_now = 2131230832;
        public static final int lebian_download_note = 2131230833;
        public static final int lebian_download_note_small = 2131230834;
        public static final int lebian_download_now = 2131230835;
        public static final int lebian_download_patch_res = 2131230836;
        public static final int lebian_download_patch_res_without_wifi = 2131230837;
        public static final int lebian_download_progress = 2131230838;
        public static final int lebian_downloaded_current = 2131230839;
        public static final int lebian_downloaded_message_body = 2131230840;
        public static final int lebian_downloaded_next = 2131230841;
        public static final int lebian_downloading = 2131230842;
        public static final int lebian_downloading_new_ver = 2131230843;
        public static final int lebian_ds_error_create_dir_failed = 2131230844;
        public static final int lebian_ds_error_dload_failed = 2131230845;
        public static final int lebian_enable_internet_access = 2131230846;
        public static final int lebian_enable_now = 2131230847;
        public static final int lebian_err_connect_to_server = 2131230848;
        public static final int lebian_err_loadres_extract_fail = 2131230849;
        public static final int lebian_err_loadres_generic = 2131230850;
        public static final int lebian_err_loadres_md5_mis = 2131230851;
        public static final int lebian_err_loadres_network = 2131230852;
        public static final int lebian_err_loadres_outofspace = 2131230853;
        public static final int lebian_err_loadres_rename_fail = 2131230854;
        public static final int lebian_err_loadres_timeout = 2131230855;
        public static final int lebian_error = 2131230856;
        public static final int lebian_exit_dialog_no = 2131230857;
        public static final int lebian_exit_dialog_titile = 2131230858;
        public static final int lebian_exit_dialog_titile2 = 2131230859;
        public static final int lebian_exit_dialog_yes = 2131230860;
        public static final int lebian_first_time_start = 2131230861;
        public static final int lebian_for_jj_restart = 2131230862;
        public static final int lebian_hint = 2131230863;
        public static final int lebian_insert_sdcard_first = 2131230864;
        public static final int lebian_install_failed_needs_uri_permission = 2131230865;
        public static final int lebian_install_needs_uri_permission = 2131230866;
        public static final int lebian_install_next_time = 2131230867;
        public static final int lebian_install_yes = 2131230868;
        public static final int lebian_lebian_flag_missing = 2131230869;
        public static final int lebian_loading = 2131230870;
        public static final int lebian_loading_data = 2131230871;
        public static final int lebian_loading_for_install = 2131230872;
        public static final int lebian_loading_pls_wait = 2131230873;
        public static final int lebian_main_chid_err = 2131230874;
        public static final int lebian_merge_finish_restart = 2131230875;
        public static final int lebian_network_environment_poor = 2131230876;
        public static final int lebian_network_error = 2131230877;
        public static final int lebian_new_file_md5_mismatch = 2131230878;
        public static final int lebian_new_lang_detected = 2131230879;
        public static final int lebian_new_version_available = 2131230880;
        public static final int lebian_next_no_prompt = 2131230881;
        public static final int lebian_no_sdcard = 2131230882;
        public static final int lebian_no_update = 2131230883;
        public static final int lebian_not_enought_space = 2131230884;
        public static final int lebian_permiss_missing = 2131230885;
        public static final int lebian_please_wait = 2131230886;
        public static final int lebian_process_ongoing = 2131230887;
        public static final int lebian_progress_loading = 2131230888;
        public static final int lebian_quit_game = 2131230889;
        public static final int lebian_remaining_res_downloading = 2131230920;
        public static final int lebian_rename_file_failed = 2131230890;
        public static final int lebian_resource_missing = 2131230891;
        public static final int lebian_resource_missing_query = 2131230892;
        public static final int lebian_restart_required = 2131230893;
        public static final int lebian_retry = 2131230894;
        public static final int lebian_secid_err = 2131230895;
        public static final int lebian_space_not_enough_error = 2131230896;
        public static final int lebian_space_not_enough_for_download = 2131230897;
        public static final int lebian_space_not_enough_for_game = 2131230898;
        public static final int lebian_space_not_enough_for_generating_new_apk_file = 2131230899;
        public static final int lebian_space_not_enough_for_generating_new_apk_file_new = 2131230900;
        public static final int lebian_starting = 2131230901;
        public static final int lebian_storage_phone = 2131230902;
        public static final int lebian_storage_sd = 2131230903;
        public static final int lebian_storage_space_requirement = 2131230904;
        public static final int lebian_storage_space_requirement_dload = 2131230905;
        public static final int lebian_switch_to_bg = 2131230906;
        public static final int lebian_switch_to_full = 2131230907;
        public static final int lebian_thanks_for_upgrade = 2131230908;
        public static final int lebian_uninstall_dialog_titile = 2131230909;
        public static final int lebian_update_available = 2131230910;
        public static final int lebian_update_available_force_update_hint = 2131230911;
        public static final int lebian_update_available_force_update_hint_size = 2131230912;
        public static final int lebian_update_available_update_hint = 2131230913;
        public static final int lebian_update_available_update_hint_size = 2131230914;
        public static final int lebian_version_size = 2131230915;
        public static final int lebian_website_download = 2131230916;
        public static final int pay_order_failed = 2131230935;
        public static final int pay_order_wx = 2131230936;
        public static final int pay_result_callback_msg_exit = 2131230937;
        public static final int pay_result_callback_msg_ok = 2131230938;
        public static final int pay_result_tip = 2131230939;
    }


    public static final class style
    {

        public static final int Lebian_Theme_ActivityProxy = 2131362016;
        public static final int Lebian_Theme_ActivityProxyT = 2131362017;
        public static final int Lebian_Theme_NoTitleBar_Fullscreen = 2131362018;
        public static final int Lebian_Theme_TrampolineActivity = 2131362019;
        public static final int NavPage = 2131362034;
        public static final int UnityThemeSelector = 2131361836;
        public static final int lebian_DialogText = 2131362192;
        public static final int lebian_DialogText_Button = 2131362193;
        public static final int lebian_DialogText_ButtonB = 2131362194;
        public static final int lebian_DialogText_Title = 2131362195;
        public static final int lebian_activity_proxy = 2131362196;
        public static final int lebian_activity_proxy_t = 2131362197;
        public static final int lebian_checkbox = 2131362198;
        public static final int lebian_dialog_theme = 2131362199;
        public static final int lebian_main_app_theme = 2131362200;
        public static final int lebian_note_down_tv = 2131362201;
        public static final int lebian_text_progress_theme = 2131362202;
        public static final int lebian_text_status_theme = 2131362203;
    }


    public static final class styleable
    {

        public static final int lebian_loadingView[] = {
            0x7f01011d, 0x7f01011e
        };
        public static final int lebian_loadingView_lebian_dot_color = 0;
        public static final int lebian_loadingView_lebian_dot_count = 1;

    }


    public static final class xml
    {

        public static final int lebian_fp_paths = 2131099648;
        public static final int network_security_config = 2131099649;
    }

}
