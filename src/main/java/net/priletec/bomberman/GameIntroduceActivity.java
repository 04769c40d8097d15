package net.priletec.bomberman;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page that introduces the maker's other games, opened from the title's "other games"
 * entry. Back closes it and returns to the game.
 */
public class GameIntroduceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.url_othergames));
    }
}
