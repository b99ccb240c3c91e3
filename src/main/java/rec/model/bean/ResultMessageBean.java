package rec.model.bean;

/**
 * Answer of a write call: {"result": {"message": "..."}}.
 */
public class ResultMessageBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
