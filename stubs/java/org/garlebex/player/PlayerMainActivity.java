// Stand-in for the game's main activity (Constants.MAIN_ACTIVITY): a plain game screen that starts
// the plug-in when created, as the game's script does.
package org.garlebex.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.garlebex.hms.media.HMSMediaManager;

public class PlayerMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View game = new View(this);
        game.setBackgroundColor(0xFF1B5E20);
        setContentView(game);
        HMSMediaManager.init(this);
    }
}
