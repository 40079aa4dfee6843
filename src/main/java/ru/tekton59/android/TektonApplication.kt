package ru.tekton59.android

import android.app.Application
import data.SessionRepository

/**
 * Builds the app's services once, for the ViewModels that AppInitializers makes.
 */
class TektonApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        repoProvider = SessionRepository(this)
    }

    companion object {
        lateinit var repoProvider: SessionRepository
    }
}
