/*
 * Empty implementation that declares nothing beyond what PaymentService and ICMMgr already bring.
 */
package app.ad.config.base.payment

class PaymentServiceImpl : PaymentService
