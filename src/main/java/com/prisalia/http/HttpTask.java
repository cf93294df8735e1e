/*
 * An AsyncTask that takes BaseHttpTask parameters and yields a list of them, plus a static
 * registry of tasks so that all of them can be cancelled at once. Callers keep the registry
 * current through addTask and removeTask. Subclasses report a string result and their execution
 * state.
 */
package com.prisalia.http;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class HttpTask extends AsyncTask<BaseHttpTask, Integer, List<BaseHttpTask>>{

    static List<HttpTask> taskList = new ArrayList<HttpTask>();

    public static synchronized void addTask(HttpTask task) {
        if(task != null)
            taskList.add(task);
    }

    public static synchronized void removeTask(HttpTask task) {
        if(task != null)
        taskList.remove(task);
    }

    public static synchronized void cancelAllTask() {

        if(taskList.size() <= 0 ) return;

        // Iterating over a copy keeps the loop independent of changes made to taskList while tasks
        // are being cancelled; only pending or running tasks are cancelled, with interruption.
        List<HttpTask> rmTaskList = new ArrayList<HttpTask>();
        rmTaskList.addAll(taskList);

        for (int i = 0; i < rmTaskList.size(); i++) {
            HttpTask task = rmTaskList.get(i);
            if(task != null && (task.getStatus() == AsyncTask.Status.PENDING || task.getStatus() == AsyncTask.Status.RUNNING))
                task.cancel(true);
        }
        rmTaskList.clear();
    }

	public abstract void taskResult(String result);

	public abstract boolean isExcuting();

    public abstract boolean isFinished();
}
