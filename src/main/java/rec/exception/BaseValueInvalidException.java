/*
 * Unchecked exception wrapping a ResponseResult; its code and message are read from that object on
 * each call, not stored separately.
 */
package rec.exception;

import rec.model.ResponseResult;

public class BaseValueInvalidException extends RuntimeException {

    private ResponseResult dataResponse;

    /**
     * A null dataResponse fails here with a NullPointerException, before the field is set.
     */
    public BaseValueInvalidException(ResponseResult dataResponse) {
        super(dataResponse.getMessage());
        this.dataResponse = dataResponse;
    }

    public int getCode() {
        return this.dataResponse.getCode();
    }

    /**
     * Reads the current dataResponse, so it follows later setDataResponse calls, unlike the
     * message handed to super.
     */
    @Override
    public String getMessage() {
        return this.dataResponse.getMessage();
    }

    public ResponseResult getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(ResponseResult dataResponse) {
        this.dataResponse = dataResponse;
    }
}
