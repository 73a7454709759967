/*
 * Item view type codes returned by ChatAdapter.getItemViewType and switched on in
 * onCreateViewHolder; paired kinds get a receive and a send code, and all values must stay
 * distinct because RecyclerView recycles holders per code.
 */
package com.bridarex.im.chat.ui.adapter;

public interface ViewType {


    int TEXT_RECEIVE = 1;

    int TEXT_SEND = 2;

    int FACE_RECEIVE = 3;

    int FACE_SEND = 4;

    int IMAGE_RECEIVE = 5;

    int IMAGE_SEND = 6;

    int VIDEO_RECEIVE = 7;

    int VIDEO_SEND = 8;

    int LOCATION_RECEIVE = 9;

    int LOCATION_SEND = 10;

    int VOICE_RECEIVE = 11;

    int VOICE_SEND = 12;

    int WITH_DRAW_MESSAGE = 13;

    int SYSTEM_MESSAGE = 14;

    int SYSTEM_CMD_WITHDRAW = 15;

    int DOCUMENT_RECEIVE = 16;

    int DOCUMENT_SEND = 17;

    int SHARE_RECEIVE = 18;
    int SHARE_SEND = 19;
    int SHARE_NOTICE_ACTIVITY_RECEIVE = 20;
    int SHARE_NOTICE_ACTIVITY_SEND = 21;

}
