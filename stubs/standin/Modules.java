/*
 * Stand-in backend for the app's server, which can't be had here.
 * The handler sets the backend installs at construction. A module's handlers live in their own
 * file with a static install(StandInBackend) that registers them with backend.on(method, path,
 * handler); add one line here per such file. Paths without a handler fall back to the Store.
 */
package standin;

final class Modules {

    private Modules() {
    }

    static void install(StandInBackend backend) {
        StartChainRoutes.install(backend);
        ReportRoutes.install(backend);
        PayRoutes.install(backend);
        CircleRoutes.install(backend);
        TallyRoutes.install(backend);
        TallyViewRoutes.install(backend);
        SettingRoutes.install(backend);
        // after the tally module: it extends the check screens' shared handlers for SCM documents
        ScmRoutes.install(backend);
        HomeRoutes.install(backend);
        // last: it only fills the picker endpoints no module above answers
        PickerRoutes.install(backend);
    }
}
