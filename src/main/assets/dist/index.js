// The entry bundle of the Weex shell: the launcher copies assets/dist into the widget cache and
// opens this page.
define('@weex-component/index', function (require, exports, module) {
  module.exports = { data: function () { return { title: 'WeexFrame' } } }
})
bootstrap('@weex-component/index')
