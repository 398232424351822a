/*
 * Turns an error code into a localized message looked up by key through MCResource. The code is
 * either from a server reply or a local failure tag such as "connection_fail". Each code is tested
 * against one fixed value in an if-else chain, so exactly one branch runs for any input. One code
 * also clears the stored user access in SharedPreferencesDB as a side effect. A non-empty code
 * with no match gets the generic unknown-error message, and an empty code gets an empty string.
 */
package com.brasanix.base.activity.utils;

import android.content.Context;

import com.brasanix.forum.android.constant.BaseReturnCodeConstant;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

public class MCForumErrorUtil implements BaseReturnCodeConstant{
    
    /**
     * errorCode must not be null, because equals is called on it before any emptiness check.
     */
    public static String convertErrorCode(Context context, String errorCode){
        MCResource forumResource = MCResource.getInstance(context);
        // Stays "" only when the final fallback decides the code is empty; every other path
        // assigns a looked-up message.
        String errorMsg = "";
        // The first two codes are client-side tags rather than numeric server codes.
        if(errorCode.equals("connection_fail")){
            errorMsg = forumResource.getString("mc_forum_connection_fail");
        }else if(errorCode.equals("upload_images_fail")){
            // Key strings must match the resource names exactly as spelled, including
            // "uplode_imgae" here.
            errorMsg = forumResource.getString("mc_forum_uplode_imgae_fail");
        }else if(errorCode.equals("-2")){
            errorMsg = forumResource.getString("mc_forum_other_error");
        }else if(errorCode.equals("-1")){
            errorMsg = forumResource.getString("mc_forum_json_error");
        }else if(errorCode.equals("01500001")){
            errorMsg = forumResource.getString("mc_forum_no_permission_tag");
        }else if(errorCode.equals("01500002")){
            errorMsg = forumResource.getString("mc_forum_no_permission");
        }else if(errorCode.equals("01010008")){
            errorMsg = forumResource.getString("mc_forum_pwd_no_same");
        }else if(errorCode.equals("01010010")){
            errorMsg = forumResource.getString("mc_forum_token_invalid");
        }else if(errorCode.equals("01010005")){
            errorMsg = forumResource.getString("mc_forum_user_not_exist");
        }else if(errorCode.equals("01010007")){
            errorMsg = forumResource.getString("mc_forum_new_user_not_exist");
        }else if(errorCode.equals("01010000")){
            errorMsg = forumResource.getString("mc_forum_user_pwd_error");
        }else if(errorCode.equals("01020005")){
            errorMsg = forumResource.getString("mc_forum_user_nick_repeat");
        }else if(errorCode.equals("01020008")){
            errorMsg = forumResource.getString("mc_forum_email_exist");
        }else if(errorCode.equals("01050005")){
            errorMsg = forumResource.getString("mc_forum_repeat_favorit");
        }else if(errorCode.equals("01100000")){
            errorMsg = forumResource.getString("mc_forum_key_invalid");
        }else if(errorCode.equals("01500200")){
            errorMsg = forumResource.getString("mc_forum_sdk_type_version_too_low");
        }else if(errorCode.equals("99999999")){
            errorMsg = forumResource.getString("mc_forum_unknow_error");
        }else if(errorCode.equals("01040007")){
            errorMsg = forumResource.getString("mc_forum_subject_no_exist");
        }else if(errorCode.equals("01040214")){
            errorMsg = forumResource.getString("mc_forum_delete_topic_fail");
        }else if(errorCode.equals("01040215")){
            errorMsg = forumResource.getString("mc_forum_delete_reply_fail");
        }else if(errorCode.equals("01040216")){
            errorMsg = forumResource.getString("mc_forum_update_topic_fail");
        }else if(errorCode.equals("01040213")){
            errorMsg = forumResource.getString("mc_forum_update_reply_fail");
        }else if(errorCode.equals("06010005")) {
            errorMsg = forumResource.getString("mc_forum_no_keywords");
        }else if(errorCode.equals("01080015")){
            errorMsg = forumResource.getString("mc_forum_error_black_user_send_msg");
        }else if(errorCode.equals("01040015")){
            errorMsg = forumResource.getString("mc_forum_error_poll_posts");
        }else if(errorCode.equals("01040016")){
            errorMsg = forumResource.getString("mc_forum_error_poll_posts_deadtime");
        }else if(errorCode.equals("01010009")){
            errorMsg = forumResource.getString("mc_forum_not_login_warn");
        }else if(errorCode.equals("01140101")){
            errorMsg = forumResource.getString("mc_forum_already_report_warn");
        }else if(errorCode.equals("01010020")){
            errorMsg = forumResource.getString("mc_forum_error_user_banned");
        }else if(errorCode.equals("01010021")){
            errorMsg = forumResource.getString("mc_forum_error_user_shielded");
        }else if(errorCode.equals("01140102")){
            errorMsg = forumResource.getString("mc_forum_report_post_safety_warn");
        }else if(errorCode.equals("01000000")){
            errorMsg = forumResource.getString("mc_forum_error_maintain");
        }else if (errorCode.equals("01040101")) {
            errorMsg = forumResource.getString("mc_forum_error_publish_sensitive_word");
        }else if (errorCode.equals("01000003")) {
            errorMsg = forumResource.getString("mc_forum_error_operation_failure");
        }else if (errorCode.equals("01000002")) {
            errorMsg = forumResource.getString("mc_forum_error_requeset_parameter");
        }else if (errorCode.equals("01040030")){
            errorMsg = forumResource.getString("mc_forum_error_topic_close");
        }else if (errorCode.equals("01500003")){
            errorMsg = forumResource.getString("mc_forum_to_oneself");
        }else if (errorCode.equals("15010001")){
            errorMsg = forumResource.getString("mc_forum_error_anno_max");
        }else if (errorCode.equals("01500004")){
            errorMsg = forumResource.getString("mc_forum_error_permission_lower");
        }else if (errorCode.equals("01020038")){
            errorMsg = forumResource.getString("mc_forum_error_user_accounts_close");
        }else if (errorCode.equals("01020037")){
            errorMsg = forumResource.getString("mc_forum_error_user_accounts_delete");
        }else if (errorCode.equals("01300000")) {
            errorMsg = forumResource.getString("mc_forum_error_gain_picture_fail");
        }else if (errorCode.equals("01500007")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_visit");
        }else if (errorCode.equals("01500008")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_board_visit");
        }else if (errorCode.equals("01500009")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_read");
        }else if (errorCode.equals("01500010")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_board_read");
        }else if (errorCode.equals("01500011")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_post");
        }else if (errorCode.equals("01500012")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_board_post");
        }else if (errorCode.equals("01500013")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_reply");
        }else if (errorCode.equals("01500014")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_board_reply");
        }else if (errorCode.equals("01500015")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_upload");
        }else if (errorCode.equals("01500016")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_board_upload");
        }else if (errorCode.equals("01500017")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_download");
        }else if (errorCode.equals("01500018")) {
            errorMsg = forumResource.getString("mc_forum_error_permission_board_download");
        }else if (errorCode.equals("01020021")) {
            errorMsg = forumResource.getString("mc_forum_error_is_black_of_manager");
            // This is the only branch with a side effect: besides choosing the message, it removes
            // the stored user access. Calling this method for code 01020021, even just to show
            // text, changes the saved state.
            SharedPreferencesDB.getInstance(context).removeUserAccess();
        }else if (errorCode.equals("01500005")) {
            errorMsg = forumResource.getString("mc_forum_error_moderator_cancel_shielded");
        }else if(errorCode.equals("01500006")){
            errorMsg = forumResource.getString("mc_forum_error_moderator_cancel_banned");
        }else if(errorCode.equals("01150000")){
            // The two 0115xxxx codes map to registration messages: registration closed, and
            // already registered.
            errorMsg = forumResource.getString("mc_forum_register_opt_close");
        }else if(errorCode.equals("01150001")){
            errorMsg = forumResource.getString("mc_forum_register_already");
        }else {
            // An unmatched code that StringUtil.isEmpty reports as non-empty gets the generic
            // unknown-error message; otherwise errorMsg keeps its empty default.
            if(!StringUtil.isEmpty(errorCode)){
                errorMsg = forumResource.getString("mc_forum_unknow_error");
            }
        }
        // Callers receive display text, not the code, so any branching on the error should use
        // errorCode before this call.
        return errorMsg;
    }
}
