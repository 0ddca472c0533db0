/*
 * Application subclass that holds one cached thread pool and one Gson instance as static
 * singletons, reached through static getters, and enables AppCompat's loading of vector drawables
 * from resources when the app starts.
 */
package hr.talronor.warehouse;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {

    private static final ExecutorService executorService = Executors.newCachedThreadPool();
    private static final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static ExecutorService getExecutor() {
        return executorService;
    }

    public static Gson getGson() {
        return gson;
    }
}
