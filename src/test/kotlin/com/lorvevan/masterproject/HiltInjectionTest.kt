package com.lorvevan.masterproject

import androidx.lifecycle.ViewModelProvider
import com.lorvevan.AppTestSupport
import com.lorvevan.masterproject.viewmodel.MainViewModel
import dagger.hilt.android.internal.managers.ActivityComponentManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HiltInjectionTest : AppTestSupport() {

    /** The app's singleton component comes from Hilt's ApplicationComponentManager; MainActivity's
     *  view model (with its repository) is injected by the ActivityComponentManager's component. */
    @Test
    fun mainActivityGetsItsViewModelFromTheComponents() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        assertTrue(app.generatedComponent() is SingletonComponentImpl)
        // The component is built once and the same instance is returned on each call.
        assertSame(app.generatedComponent(), app.generatedComponent())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.componentManager() is ActivityComponentManager)
        assertTrue(activity.generatedComponent() is ActivityComponentImpl)
        // The repository is injected together with the view model.
        assertNotNull(activity.mainViewModel.mainRepository)
        // Hilt's default factory (DefaultViewModelFactories over the component's builder) makes
        // plain view models too.
        val vm = ViewModelProvider(activity)[MainViewModel::class.java]
        assertNotNull(vm)
        // Waits for the tab load to leave Start so its async work is done before the test ends.
        idleUntil { activity.mainViewModel.pageTabState.value?.let { it !is com.lorvevan.basemodule.network.state.LoadStateData.Start } == true }
    }
}
