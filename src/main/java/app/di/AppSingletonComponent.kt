package app.di

/**
 * The application-wide (singleton) component: AppComponent2 implements it and holds every app-scoped provider.
 */
interface AppSingletonComponent
