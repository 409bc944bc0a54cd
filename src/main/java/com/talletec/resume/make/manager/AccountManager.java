// Stand-in for the app's sign-in and VIP module: a local account; billing always answers unpaid.
package com.talletec.resume.make.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletec.resume.make.App;

/**
 * Keeps the account name in the "account" preferences file. Logged in means a non-empty stored
 * name, and isVip answers false whatever is stored.
 */
public final class AccountManager {
    private static AccountManager instance;

    public static AccountManager getInstance() {
        if (instance == null) instance = new AccountManager();
        return instance;
    }

    /**
     * The preferences are fetched on every call through App's static context, so App.onCreate must
     * already have run.
     */
    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return !prefs().getString("name", "").isEmpty();
    }

    public boolean isVip() {
        return false;
    }

    public void register(String name) {
        prefs().edit().putString("name", name).apply();
    }
}
