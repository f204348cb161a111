package app.viewmodel

/** The UI-state marker of BaseUiStateViewModel: the same role as the core view models' ViewModelMarker. */
typealias UiStateContract = com.zb.sph.zaobaochina.core.vm.ViewModelMarker
