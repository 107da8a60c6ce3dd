/*
 * Runs the whole app in one Compose activity: it gets the single GameViewModel, which survives
 * configuration changes, and hands it to the navigation graph inside the app theme.
 */
package com.drabevan.player

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.drabevan.player.data.GameViewModel
import com.drabevan.player.ui.navigation.AppNavGraph
import com.drabevan.player.ui.theme.DrabeVanTheme

class MainActivity : ComponentActivity() {
    // Made with this activity's own application rather than the factory cached for the process.
    private val viewModel: GameViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent replaces the view hierarchy, so every screen the user sees is drawn by
        // AppNavGraph from this one view model.
        setContent {
            DrabeVanTheme {
                AppNavGraph(viewModel)
            }
        }
    }
}
