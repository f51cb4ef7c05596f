package app.util

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

object AppInfo {
    // The parent argument is ignored; the job is always created without a parent
    fun createJob(parent: Job?, mask: Int): CompletableJob {
        return Job(null)
    }

    fun getVersionName(): String {
        val versionName = "SampleApp-2.12.1.432"
        val versionNumber = versionName.split("-")
        return versionNumber[1]
    }
}
