package com.brasanix.base.activity.constant;

import java.util.ArrayList;

/**
 * Mail domains offered while an address is typed.
 */
public class EmailResourceConstant {

    private static final EmailResourceConstant instance = new EmailResourceConstant();

    private final String[] emailSuffixes = { "qq.com", "163.com", "126.com", "sina.com",
            "sohu.com", "gmail.com", "hotmail.com", "yahoo.com" };

    private EmailResourceConstant() {
    }

    public static EmailResourceConstant getResourceConstant() {
        return instance;
    }

    /**
     * Whole addresses for what was typed: the part before "@" joined to each domain that starts
     * with what follows "@" (every domain when nothing does). Empty input gives no addresses.
     */
    public ArrayList<String> convertEmail(String input) {
        ArrayList<String> emails = new ArrayList<String>();
        if (input == null || input.length() == 0) {
            return emails;
        }
        String name = input;
        String domain = "";
        // Only the first "@" splits. For "a@b@c" the domain is "b@c", which matches no suffix.
        int at = input.indexOf('@');
        if (at >= 0) {
            name = input.substring(0, at);
            domain = input.substring(at + 1);
        }
        // Input like "@gm" has no name and gives no addresses.
        if (name.length() == 0) {
            return emails;
        }
        for (String suffix : emailSuffixes) {
            if (suffix.startsWith(domain)) {
                emails.add(name + "@" + suffix);
            }
        }
        return emails;
    }
}
