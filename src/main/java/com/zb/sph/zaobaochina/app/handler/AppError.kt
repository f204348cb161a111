/*
 * A closed family of exceptions for network, API, database, UI and unknown failures; each case
 * carries a message, an optional context field and an optional cause, so a `when` over it can be
 * exhaustive.
 */
package com.zb.sph.zaobaochina.app.handler

sealed class AppError : Exception() {
  data class NetworkError(
    override val message: String,
    val url: String? = null,
    override val cause: Throwable? = null,
  ) : AppError()

  data class ApiError(
    val code: Int,
    override val message: String,
    val url: String? = null,
    override val cause: Throwable? = null,
  ) : AppError()

  data class DatabaseError(
    override val message: String,
    val operation: String? = null,
    override val cause: Throwable? = null,
  ) : AppError()

  data class UiError(
    override val message: String,
    val component: String? = null,
    override val cause: Throwable? = null,
  ) : AppError()

  /**
   * Unlike the other cases, the throwable sits in its own field and is not given as cause, so
   * `cause` stays null here.
   */
  data class UnknownError(
    override val message: String,
    val throwable: Throwable?,
  ) : AppError()
}
