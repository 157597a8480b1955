/*
 * Static navigation helpers that turn a target screen plus a few values into a launch. Most
 * methods pack arguments into a Bundle under string keys the target screen reads, then hand a
 * fragment class to ActivityUtils, which hosts it in a container activity. Fragment and Activity
 * overloads mirror each other with the same keys. The toBannerDetail methods pick a destination
 * from a content item's depth value, and the login methods start LoginActivityProxy directly with
 * the same fragmentName convention.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.dao.TagContentDB;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
import com.altemex.weilaixiaoqi.model.SectionModel;
import com.altemex.weilaixiaoqi.ui.album.StoryAlbumCollectionFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatCreateGroupFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatScanQrCodeFragment;
import com.altemex.weilaixiaoqi.ui.content.AlbumDetailFragment;
import com.altemex.weilaixiaoqi.ui.content.AlbumListFragment;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.geling.GeLingFragment;
import com.altemex.weilaixiaoqi.ui.me.WebPageFragment;
import com.altemex.weilaixiaoqi.ui.music.MusicPlayerFragment;
import com.altemex.weilaixiaoqi.ui.search.SearchMainFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSEvaluateActivity;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSHeadsetRecordTestFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepFailedFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepOneFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepTwoFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSNormalCreateVoiceFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSOverPersonFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSReadingPoemFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSRecordReminderFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSRecordStoryFragment;
import com.altemex.weilaixiaoqi.ui.user.LoginActivityProxy;
import com.altemex.weilaixiaoqi.ui.user.LoginFragment;
import com.altemex.weilaixiaoqi.ui.user.OverseaRegisterFragment;
import com.altemex.weilaixiaoqi.ui.user.RegisterFragment;
import com.altemex.weilaixiaoqi.ui.user.ResetPasswordFragment;
import com.altemex.weilaixiaoqi.ui.ximalaya.XimalayaFragment;

import java.util.ArrayList;

public class ActivityJumpUtils {

    /**
     * 跳转到音乐播放器
     *
     * @param from
     */
    public static void toMusicPlayer(Fragment from) {
        // Passes no extras, so the player starts with no audio, list or index arguments.
        ActivityUtils.startActivity(from, MusicPlayerFragment.class);
    }

    /**
     * 跳转到音乐播放器
     *
     * @param from
     */
    public static void toMusicPlayer(Activity from) {
        ActivityUtils.startActivity(from, MusicPlayerFragment.class);
    }

    /***
     * 跳转到音乐播放器并且设置播放相关列表
     * @param from
     * @param audioList
     * @param audio
     * @param index
     * @param typeList
     * @param source
     */
    public static void toMusicPlayer(Fragment from, ArrayList<Audio> audioList, Audio audio, int index, int typeList, int source) {
        // The capacity of 3 is only an initial size hint; the bundle grows to hold all five
        // entries below.
        Bundle bundle = new Bundle(3);
        // audioList may be null, as the depth-0 banner path passes; the key is then present with a
        // null value.
        bundle.putSerializable("audio_list", audioList);
        bundle.putSerializable("audio", audio);
        // index, typeList and source are stored as plain ints for the player; the depth-0 banner
        // path, for example, sends 0, PlayListEnum.ALBUM.getType() and Constant.OTHER.
        bundle.putInt("audio_index", index);
        bundle.putInt("type_list", typeList);
        bundle.putInt("source", source);
        ActivityUtils.startActivity(from, MusicPlayerFragment.class, bundle);
    }

    /**
     * 跳转到音乐播放器
     *
     * @param from
     */
    public static void toMusicPlayer(Activity from, Audio audio) {
        // Defaults the playOnMobile flag to false.
        toMusicPlayer(from, audio, false);
    }

    /**
     * 跳转到音乐播放器
     *
     * @param from
     */
    public static void toMusicPlayer(Activity from, Audio audio, boolean isPlayOnMobileData) {
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("audio", audio);
        // Only audio and playOnMobile are sent, so in this path the player gets no list, index,
        // typeList or source keys.
        bundle.putBoolean("playOnMobile", isPlayOnMobileData);
        ActivityUtils.startActivity(from, MusicPlayerFragment.class, bundle);
    }

    public static void toAlbumDetail(Fragment from, String album, Long albumId, String imageUrl) {
        Bundle id = new Bundle(3);
        id.putString("album", album);
        // A null id leaves the albumId key out entirely, so the detail screen sees it as absent
        // rather than as 0; a non-null Long is unboxed by putLong.
        if (albumId != null) {
            id.putLong("albumId", albumId);
        }
        id.putString("url", imageUrl);
        ActivityUtils.startActivity(from, AlbumDetailFragment.class, id);
    }

    public static void toAlbumDetail(Activity from, String album, Long albumId, String imageUrl) {
        Bundle id = new Bundle(3);
        id.putString("album", album);
        if (albumId != null) {
            id.putLong("albumId", albumId);
        }
        id.putString("url", imageUrl);
        ActivityUtils.startActivity(from, AlbumDetailFragment.class, id);
    }

    /**
     * 跳转到banner点击后页面
     *
     * @param from
     */
    public static void toBannerDetail(Activity from, SectionModel model) {
        // 这里默认认为同一个banner下所有tag都是同一个depth
        switch (((SectionModel.Tag) model.getList().get(0)).getDepth()) {
            // The first list item is cast to Tag, so an empty list throws
            // IndexOutOfBoundsException. Depth 1 opens the album list with the section's name and
            // type; depths other than 1, 2, 4 and 5 fall through without opening anything.
            case 1:
                toAlbum(from, model.getName(), model.getType());
                break;
            case 2:
                // Depth 2 opens the story collection screen with the same album and type keys that
                // the album list uses.
                Bundle bundle = new Bundle();
                bundle.putString("album", model.getName());
                bundle.putString("type", model.getType());
                ActivityUtils.startActivity(from, StoryAlbumCollectionFragment.class, bundle);
                break;
            case 4:
                ActivityUtils.startActivity(from, GeLingFragment.class);
                break;
            case 5:
                ActivityUtils.startActivity(from, XimalayaFragment.class);
                break;
        }
    }

    public static void toBannerDetail(Activity from, SectionModel.Tag tags) {
        switch (tags.getDepth()) {
            case 1:
                // Long.valueOf never yields null, so albumId is always written here.
                // TextUtils.isEmpty treats both null and an empty square URI as missing, so either
                // falls back to uri.
                toAlbumDetail(from, tags.getName(), Long.valueOf(tags.getAlbumId()), TextUtils.isEmpty(tags.getSquareUri()) ? tags.getUri() : tags.getSquareUri());
                break;
            case 2:
                // Depth 2 goes to the album list with a null type, unlike the section variant,
                // which passes the section's type.
                toAlbum(from, tags.getName());
                break;
            case 4:
                ActivityUtils.startActivity(from, GeLingFragment.class);
                break;
            case 5:
                ActivityUtils.startActivity(from, XimalayaFragment.class);
                break;
        }
    }

    /**
     * 跳转到标签内容对应页面
     *
     * @param from
     */
    public static void toBannerDetail(Fragment from, TagContentDB tagContentDB) {
        // Handles depths 0 to 5; any other value opens nothing. Only depth 3 leaves the native
        // screens for a web page.
        switch (tagContentDB.getDepth()) {
            case 0:
                // Depth 0 plays a single album directly: the Audio carries only the square image
                // and album id, no list is passed, and the index is 0.
                Audio audio = new Audio();
                audio.setImgUrl(tagContentDB.getSquareUri());
                audio.setAlbumId(tagContentDB.getAlbumId());

                toMusicPlayer(from, null, audio, 0, PlayListEnum.ALBUM.getType(), Constant.OTHER);
                break;
            case 1:
                // Only a null square URI falls back to uri here; an empty one is passed on as is,
                // unlike the Activity variant, which uses TextUtils.isEmpty.
                toAlbumDetail(from, tagContentDB.getName(), tagContentDB.getAlbumId(), tagContentDB.getSquareUri() == null ? tagContentDB.getUri() : tagContentDB.getSquareUri());
                break;
            case 2:
                toAlbum(from, tagContentDB.getName());
                break;
            case 4:
                ActivityUtils.startActivity(from, GeLingFragment.class);
                break;
            case 5:
                ActivityUtils.startActivity(from, XimalayaFragment.class);
                break;
            case 3:
                Bundle bundle = new Bundle();
                // The web URI is stored under web_page_url.
                bundle.putString("web_page_url", tagContentDB.getWebUri());
                ActivityUtils.startActivity(from, WebPageFragment.class, bundle);
                break;
        }
    }

    public static void toAlbum(Fragment from, String album) {
        // Stores a null type, so the list screen receives the type key with no value.
        toAlbum(from, album, null);
    }

    /**
     * 跳转到 创建群组界面
     * @param from
     */
    public static void toCreateGroup(Fragment from){
        ActivityUtils.startActivity(from,ChatCreateGroupFragment.class);
    }

    /**
     * 跳转到 扫一扫界面
     * @param from
     */
    public static void toQrcodeScan(Fragment from){
        ActivityUtils.startActivity(from, ChatScanQrCodeFragment.class);
    }

    /**
     * 跳转到专辑列表
     *
     * @param from
     */
    public static void toAlbum(Activity from, String album) {
        toAlbum(from, album, null);
    }

    public static void toAlbum(Fragment from, String album, String type) {
        // Bundle(2) is sized for the two keys; type may be null when reached through the
        // two-argument overloads.
        Bundle bundle = new Bundle(2);
        bundle.putString("album", album);
        bundle.putString("type", type);
        ActivityUtils.startActivity(from, AlbumListFragment.class, bundle);
    }

    public static void toAlbum(Activity from, String album, String type) {
        Bundle bundle = new Bundle(2);
        bundle.putString("album", album);
        bundle.putString("type", type);
        ActivityUtils.startActivity(from, AlbumListFragment.class, bundle);
    }

    public static void toSetupNetwork(Fragment from, int requestCode) {
        Bundle bundle = new Bundle();
        // The request code travels only as a REQUEST_CODE extra; the launch itself uses the
        // default -1, so no result comes back to the caller's onActivityResult for it.
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(from, AddDeviceFragment.class, bundle);
    }

    public static void toResetPassword(Fragment from, Bundle bundle, int requestCode) {
        // Unlike the add-device helpers, requestCode is used for the launch itself, so the result
        // returns to the caller; bundle may be null.
        ActivityUtils.startActivity(from, ResetPasswordFragment.class, bundle, requestCode);
    }

    public static void toResetPassword(Activity from, Bundle bundle, int requestCode) {
        ActivityUtils.startActivity(from, ResetPasswordFragment.class, bundle, requestCode);
    }

    public static void toOverseaRegister(Fragment fragment) {
        ActivityUtils.startActivity(fragment, OverseaRegisterFragment.class);
    }
    public static void toOverseaRegister(Activity activity) {
        ActivityUtils.startActivity(activity, OverseaRegisterFragment.class);
    }

    public static void toRegister(Fragment fragment) {
        ActivityUtils.startActivity(fragment, RegisterFragment.class);
    }

    public static void toRegister(Activity mActivity, int requestCode) {
        // A null bundle means only the fragmentName extra is sent.
        ActivityUtils.startActivity(mActivity, RegisterFragment.class,null,requestCode);
    }

    public static void toLogin(Fragment from) {
        // -1 means the login screen is started without expecting a result.
        toLogin(from,-1);
    }

    public static void toLogin(Fragment from,int requestCode) {
        // Login uses LoginActivityProxy rather than the generic host, but reads the fragment to
        // show from the same fragmentName extra. The fragment must be attached, since getContext()
        // supplies the context.
        Intent intent = new Intent(from.getContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        from.startActivityForResult(intent,requestCode);
    }

    public static void toLogin(Activity from) {
        toLogin(from, -1);
    }

    public static void toLogin(Activity from,int requestCode) {
        Intent intent = new Intent(from.getApplicationContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        from.startActivityForResult(intent,requestCode);
    }

    public static void toLoginClearTask(Context from) {
        Intent intent = new Intent(from, LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        // setFlags replaces any earlier flags, so it must come before addFlags. CLEAR_TASK only
        // takes effect together with NEW_TASK, which also lets a non-Activity context start the
        // activity. Together they empty the current task and make login its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    // ***** TTS prepare ******
    public static void toCreateVoice(Fragment from) {
        ActivityUtils.startActivity(from, TTSNormalCreateVoiceFragment.class);
    }

    public static void toCantCreateVoice(Fragment from, CttsStatusBean mCttsStatusBean,int mResultCode) {
        Bundle bundle = new Bundle();
        // Both the result code and the status bean are handed to the over-person screen.
        bundle.putInt("bundle_to_over_person_result_code",mResultCode);
        bundle.putSerializable("bundle_to_over_person_bean",mCttsStatusBean);
        ActivityUtils.startActivity(from, TTSOverPersonFragment.class,bundle);
    }

    public static void toReminder(Fragment from) {
        ActivityUtils.startActivity(from, TTSRecordReminderFragment.class);
    }

    public static void toTTSStoryRecord(Fragment from) {
        ActivityUtils.startActivity(from, TTSRecordStoryFragment.class);
    }

    public static void toTTSReadingPoem(Fragment from) {
        ActivityUtils.startActivity(from, TTSReadingPoemFragment.class);
    }

    public static void toTTSRecordPrepare(Fragment from) {
        ActivityUtils.startActivity(from, TTSHeadsetRecordTestFragment.class);
    }

    // ***** TTS Merge  ******
    public static void toMergeIng(Fragment from, String errTag){
        Bundle bundle = new Bundle();
        // errTag is stored as tts_merge_status, while the failure screen gets its tag under
        // error_tag.
        bundle.putString("tts_merge_status",errTag);
        ActivityUtils.startActivity(from,TTSMergeStepOneFragment.class,bundle);
    }

    public static void toMergeIng(Activity from, String errTag) {
        Bundle bundle = new Bundle();
        bundle.putString("tts_merge_status", errTag);
        ActivityUtils.startActivity(from, TTSMergeStepOneFragment.class, bundle);
    }

    public static void toEvaluateActivity(Fragment from){
        ActivityUtils.startActivity(from,TTSEvaluateActivity.class);
    }

    public static void toMergeFailed(Fragment from, String errorTag){
        Bundle bundle = new Bundle();
        bundle.putString("error_tag",errorTag);
        ActivityUtils.startActivity(from,TTSMergeStepFailedFragment.class,bundle);
        // Finishes the hosting activity right after the launch, so going back from the failure
        // screen skips the caller. getActivity() must be non-null, so the fragment has to be
        // attached. The Activity overload below does not finish its caller.
        from.getActivity().finish();
    }

    public static void toMergeFailed(Activity from, String errorTag) {
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", errorTag);
        ActivityUtils.startActivity(from, TTSMergeStepFailedFragment.class, bundle);
    }

    public static void toMergeSuccess(Fragment from, boolean isFromEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEdit",isFromEdit);
        ActivityUtils.startActivity(from,TTSMergeStepTwoFragment.class,bundle);
    }

    public static void toMergeSuccess(Activity from, boolean isFromCreate) {
        Bundle bundle = new Bundle();
        // The boolean is stored under isFromEdit, the same key the Fragment overload uses, so the
        // target reads one key for both.
        bundle.putBoolean("isFromEdit", isFromCreate);
        ActivityUtils.startActivity(from, TTSMergeStepTwoFragment.class, bundle);
    }

    // ****** Add Device ******
    public static void toAddDevice(Activity from, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE",requestCode);
        ActivityUtils.startActivity(from, AddDeviceFragment.class,bundle);
    }

    public static void toAddDevice(Activity from, int requestCode,boolean isCanSkip) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        // isCanSkip is only added by this overload; the two-argument version leaves the key
        // absent.
        bundle.putBoolean("isCanSkip", isCanSkip);
        ActivityUtils.startActivity(from, AddDeviceFragment.class, bundle);
    }

    /**
     * 跳转到 搜索页面
     * @param from
     * @param hintWord
     */
    public static void toSearchMainFragment(Fragment from, String hintWord) {
        Bundle bundle = new Bundle();
        bundle.putString("search_hint_word", hintWord);
        // Goes through the vui library's ActivityUtils, not the package-private one in this
        // package.
        com.altemex.vui.lib.basics.utils.ActivityUtils.startActivity(from, SearchMainFragment.class, bundle);
    }
}
