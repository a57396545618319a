/*
 * Runs both DAOs against PortalServer's server and prints the parsed channel list and the board
 * list's data.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A caller of both DAOs, against the stand-in portal server: mvn -B test -Dtest=Example
 */
public class Example extends PortalServer {

    @Test
    public void run() {
        // Answers are served in queue order, so the first goes to the channel-list call and the
        // second to the board-list call; swapping the two calls would swap the bodies.
        answer("{\"_success\":true,\"list\":[{\"name\":\"News\"},{\"name\":\"Culture\"}]}");
        answer("{\"_success\":true,\"data\":[{\"title\":\"Road repair\"},{\"title\":\"Bus times\"}]}");
        Context context = RuntimeEnvironment.getApplication();
        // The list entries are parsed into a List of Object, so Gson gives each entry back as a
        // map.
        System.out.println("channels: " + new MainDao(context, config()).getChannelList(new ChannelListParams()).getList());
        System.out.println("messages: " + new SxPoliticsDao(context, config()).getBoardList(new BoradListParams()).data);
    }
}
