/*
 * Builds a fixed help/FAQ data set: a map from each question string to a list holding its single
 * answer string.
 */
package com.mirato.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    /**
     * Each call builds a fresh HashMap, so callers may change the result freely. HashMap keeps no
     * insertion order, so the order in which callers iterate the questions is not the order of the
     * put calls below. A caller that needs a set order must impose one itself.
     */
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> answer1 = new ArrayList<String>();
        answer1.add("To upgrade your account to premium, visit Upgrade Now tab in the side menu and tap Upgrade row and can get the premium version of the app.");

        List<String> answer2 = new ArrayList<String>();
        answer2.add("All subscriptions are managed by Google and can be modified via Play Store. When terminating a subscription, you lose access to all premium features\n" +
                "To learn more about how to manage your subscriptions, please consult Google instructions on the following page:https://developer.android.com/google/play/billing/billing_subscriptions.html");

        List<String> answer3 = new ArrayList<String>();
        answer3.add("Upgrading to premium unlocks many cool and useful features that maximize the utility and security to your vault. Among other things, you will get:\n" +
                "\n" +
                " ❖ Unlimited Storage\n" +
                "❖ Auto Lock\n" +
                "❖ Secret Camera\n" +
                "❖ Break-In Reports\n" +
                "❖ Album Covers\n" +
                "❖ Album Security (Separate PIN)\n" +
                "❖ Lock Timeout\n" +
                "❖ Theme Customization\n" +
                "❖No Advertisements");

        List<String> answer4 = new ArrayList<String>();
        answer4.add("If you for any reason need to contact us, please visit the Help and Info tab in the side menu and proceed to the Contact and Support tap. We look forward to hearing from you.");

        // The answer lists are not paired in numeric order: the "why upgrade" question takes
        // answer3 and the "terminate" question takes answer2. All four keys are distinct, so each
        // put adds an entry; a repeated key would replace the earlier answer.
        expandableListDetail.put("How do I upgrade my account to premium?", answer1);
        expandableListDetail.put("Why should I upgrade to premium?", answer3);
        expandableListDetail.put("How do I terminate my subscription?", answer2);
        expandableListDetail.put("How do I contact you?", answer4);
        return expandableListDetail;
    }
}
