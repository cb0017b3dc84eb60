package assets

/** The scene asset use case under the package some presenters import it from. */
typealias PrepareAssetsUseCase = usecase.PrepareAssetsUseCase
