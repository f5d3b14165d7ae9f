/*
 * Contract for supplying a Play Services Task given a forceRefresh flag.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    Task request(boolean forceRefresh);
}
